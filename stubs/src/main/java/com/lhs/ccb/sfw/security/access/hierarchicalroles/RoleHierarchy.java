/*
 * Stand-in for the framework interface com.lhs.ccb.sfw.security.access.hierarchicalroles.RoleHierarchy:
 * Spring's RoleHierarchy plus access to the authorities of the hierarchy by type and name.
 */
package com.lhs.ccb.sfw.security.access.hierarchicalroles;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;

public interface RoleHierarchy extends org.springframework.security.access.hierarchicalroles.RoleHierarchy {

    /**
     * @return the authority of the given type with the given name, or null when there is none
     */
    GrantedAuthority getAuthority(Class pType, String pName);

    /**
     * @return all authorities of the given type
     */
    Collection getAllAuthorities(Class pType);
}
