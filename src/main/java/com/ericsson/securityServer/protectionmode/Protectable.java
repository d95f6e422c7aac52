package com.ericsson.securityServer.protectionmode;

/**
 * This class defines the contract for entities that are protectable. That means
 * it can be protected by  {@link ProtectionClassification}s.
 */
public interface Protectable {

    /**
     * Gets the {@link ProtectionClassification} of the current entity.
     * 
     * @return the protectionClassification the {@link ProtectionClassification} of the current entity
     */
    public ProtectionClassification getProtectionClassification();

    /**
     * Sets the {@link ProtectionClassification} for the current entity.
     * 
     * @param pProtectionClassification
     *            the {@link ProtectionClassification} of the current entity
     */
    public void setProtectionClassification(final ProtectionClassification pProtectionClassification);

    /**
     * Returns the parent (outer) {@link Protectable} for the current entity. If
     * <code>null</code> no parent is available.
     * 
     * @return the parent (outer) {@link Protectable} for the current entity
     */
    public Protectable getParentNode();
}
