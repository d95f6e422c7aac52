package com.ericsson.securityServer.manager;

import com.ericsson.securityServer.domain.Role;

/**
 * This interface defines the contract for manager managing special access
 * rights.
 */
public interface SpecialAccessRightManager extends SpecialAccessRightProvider {

    /**
     * Adds the given specialAccessRight to the given role.
     * 
     * @param pRole
     *            the {@link Role} to add the SpecialAccessRight to
     * @param pSpecialAccessRight
     *            the access right to be added
     */
    public void addSpecialAccessRight(Role pRole, SpecialAccessRight pSpecialAccessRight);

    /**
     * Removes the given specialAccessRight from the given role.
     * 
     * @param pRole
     *            the {@link Role} to remove the SpecialAccessRight from
     * @param pSpecialAccessRight
     *            the access right to be removed
     */
    public void removeSpecialAccessRight(Role pRole, SpecialAccessRight pSpecialAccessRight);

}
