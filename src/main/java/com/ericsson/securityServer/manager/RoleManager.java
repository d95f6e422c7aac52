package com.ericsson.securityServer.manager;

import com.ericsson.securityServer.domain.Role;

import java.util.List;

/**
 * The RoleManager is used to lookup the roles of the current user.
 */
public interface RoleManager {

    /**
     * Returns all Roles of the current user.
     * 
     * @return all Roles of the current user
     */
    public List<Role> getCurrentUserRoles();

}
