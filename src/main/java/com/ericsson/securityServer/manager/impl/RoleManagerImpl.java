/*
 * Resolves the current user's roles by reading the role authorities of the principal in the
 * security context and loading each persisted role by its id through the inherited getById lookup.
 * Authorities carrying the marker id are skipped, so the result can be shorter than the authority
 * list, or empty.
 */
package com.ericsson.securityServer.manager.impl;

import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.manager.RoleManager;
import com.lhs.ccb.sfw.manager.support.ManagerSupport;
import com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority;
import com.lhs.ccb.sfw.security.core.authority.RoleUtils;
import com.lhs.ccb.sfw.security.core.context.SecurityContextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

@Component("roleManager")
public class RoleManagerImpl extends ManagerSupport implements RoleManager {

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Role> getCurrentUserRoles() {
        List<Role> roles = new ArrayList<Role>();

        UserDetails user = (UserDetails) SecurityContextHelper.getPrincipal(UserDetails.class);
        Collection<RoleGrantedAuthority> roleAuthorities = RoleUtils.getRoles(user);

        for (RoleGrantedAuthority roleAuthority : roleAuthorities) {
            long roleId = roleAuthority.getId();
            // -1 marks authorities without a persisted role
            if (roleId != -1) {
                // The string is the response code used when no role exists for the id, and the id
                // is wrapped as a one-element key array.
                Role role = (Role) getById(Role.class, "SECURITY.RoleNotFound", new Serializable[] { roleId });
                roles.add(role);
            }
        }
        return roles;
    }

}
