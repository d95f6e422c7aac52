/*
 * Stand-in for the framework's role voter (a Spring RoleVoter with role prefix ""):
 * grants an attribute when the authentication's authorities, expanded through the
 * RoleHierarchy, hold a ModuleGrantedAuthority whose perm code equals the attribute.
 */
package com.lhs.ccb.sfw.security.access.vote;

import com.lhs.ccb.sfw.security.core.authority.ModuleGrantedAuthority;

import java.util.Collection;

import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.vote.RoleVoter;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public class ModulePermissionVoter extends RoleVoter {

    private final RoleHierarchy _roleHierarchy;

    public ModulePermissionVoter(RoleHierarchy pRoleHierarchy) {
        _roleHierarchy = pRoleHierarchy;
        setRolePrefix("");
    }

    /**
     * @return ACCESS_GRANTED when one attribute is granted, ACCESS_DENIED when none of the
     *         (non-null) attributes is, ACCESS_ABSTAIN when there is no non-null attribute
     */
    @Override
    public int vote(Authentication pAuthentication, Object pObject, Collection<ConfigAttribute> pAttributes) {
        int result = ACCESS_ABSTAIN;
        if (pAuthentication == null || pAttributes == null) {
            return result;
        }
        Collection<? extends GrantedAuthority> reachable = null;
        for (ConfigAttribute attribute : pAttributes) {
            if (attribute == null || attribute.getAttribute() == null) {
                continue;
            }
            result = ACCESS_DENIED;
            if (reachable == null) {
                reachable = _roleHierarchy.getReachableGrantedAuthorities(pAuthentication.getAuthorities());
            }
            for (GrantedAuthority authority : reachable) {
                // Unlike Spring's RoleVoter, which compares each attribute with getAuthority(), a
                // match here needs a ModuleGrantedAuthority whose perm code equals the attribute.
                if (authority instanceof ModuleGrantedAuthority
                        && attribute.getAttribute().equals(((ModuleGrantedAuthority) authority).getPermCode())) {
                    return ACCESS_GRANTED;
                }
            }
        }
        return result;
    }
}
