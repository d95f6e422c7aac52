package com.ericsson.securityServer.protectionmode.domain;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.lhs.ccb.sfw.domain.AbstractDomainObject;
import com.lhs.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain class for the ROLE_PROTECTION_MODE table.
 */
public class RoleProtectionMode extends AbstractDomainObject {

    private ProtectionClassification _protectionMode;

    /**
     * Lazily loaded through a value holder, so the role is fetched on first getRole call.
     */
    private ValueHolderInterface _role = new ValueHolder();

    /**
     * Returns the {@link Role} this protection mode is assigned to.
     * 
     * @return the {@link Role} this protection mode is assigned to
     */
    public Role getRole() {
        // Reading the role can trigger a database load.
        return (Role) FWValueHolder.getValue(_role);
    }

    /**
     * Returns the protection mode of this {@link RoleProtectionMode}.
     * 
     * @return the protection mode of this {@link RoleProtectionMode}
     */
    public ProtectionClassification getProtectionMode() {
        return _protectionMode;
    }

}
