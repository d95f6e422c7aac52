/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.core.authority.RoleUtils:
 * picks the role authorities out of a user's authorities.
 */
package com.lhs.ccb.sfw.security.core.authority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public final class RoleUtils {

    private RoleUtils() {
    }

    /**
     * @return the user's RoleGrantedAuthority objects; empty for a null user
     */
    public static Collection<RoleGrantedAuthority> getRoles(UserDetails pUser) {
        List<RoleGrantedAuthority> roles = new ArrayList<RoleGrantedAuthority>();
        if (pUser != null && pUser.getAuthorities() != null) {
            for (GrantedAuthority authority : pUser.getAuthorities()) {
                if (authority instanceof RoleGrantedAuthority) {
                    roles.add((RoleGrantedAuthority) authority);
                }
            }
        }
        return roles;
    }
}
