package com.ericsson.securityServer.service;

import com.ericsson.securityServer.service.accessRight.dto.AccessRightDTO;
import com.ericsson.securityServer.service.accessRightGroup.dto.AccessRightGroupCreateInputDTO;
import com.ericsson.securityServer.service.accessRightGroup.dto.AccessRightGroupWriteInputDTO;
import com.ericsson.securityServer.service.common.dto.RoleDTO;
import com.ericsson.securityServer.service.role.dto.RoleCreateInputDTO;
import com.ericsson.securityServer.service.role.dto.RoleDeleteInputDTO;
import com.ericsson.securityServer.service.role.dto.RoleWriteInputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.RoleAccessRightReadInputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.RoleAccessRightReadOutputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.RoleAccessRightWriteInputDTO;
import com.ericsson.securityServer.service.roleAssignment.dto.RolesAssignmentInputDTO;
import com.ericsson.securityServer.service.roles.dto.RolesReadInputDTO;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;

import java.util.List;

/**
 * Service for managing roles, role assignment and access right.
 * This contains to methods defined in SOICommands for creation, read, update and
 * delete operations on roles and methods for management of role access rights
 * and groups.
 *
 */
public interface RoleService {

    /**
     * Create a new role in Security Server.
     *
     * @param pInput The input containing the desired role name.
     * @return The newly created role.
     */
    @SOICommand(name = "ROLE.CREATE", version = "CMD_1_0")
    RoleDTO createRole(RoleCreateInputDTO pInput);

    /**
     * Reads roles according to the input criteria.
     *
     * @param pInput the input restrictions
     * @return the DTO containing list of roles
     */
    @SOICommand(name = "ROLES.READ", version = "CMD_1_0")
    List<RoleDTO> readRoles(RolesReadInputDTO pInput);

    /**
     * Updates an existing role in Security Server.
     *
     * @param pRole The DTO containing the desired modifications.
     */
    @SOICommand(name = "ROLE.WRITE", version = "CMD_1_0")
    void updateRole(RoleWriteInputDTO pRole);

    /**
     * Deletes an existing role from Security Server.
     *
     * @param pInput The role DTO in Security Server
     */
    @SOICommand(name = "ROLE.DELETE", version = "CMD_1_0")
    void deleteRole(RoleDeleteInputDTO pInput);

    /**
     * Allows roles assignment to an user.
     *
     * @param pInput The association between user and roles.
     */
    @SOICommand(name = "ROLE_ASSIGNMENT.WRITE", version = "CMD_1_0")
    void assignRolesToUser(RolesAssignmentInputDTO pInput);

    /**
     * Gets a list of access rights and groups of the corresponding role.
     *
     * @param pInput Defining the role.
     * @return The list of elements corresponding to the role.
     */
    @SOICommand(name = "ROLE_ACCESS_RIGHT.READ", version = "CMD_1_0")
    RoleAccessRightReadOutputDTO getAccessRights(RoleAccessRightReadInputDTO pInput);

    /**
     * Allows the assignment of Access rights to a given role.
     *
     * @param pInput The role, access rights and access rights' groups to be assigned.
     */
    @SOICommand(name = "ROLE_ACCESS_RIGHT.WRITE", version = "CMD_1_0")
    void assignAccessRightsToRole(final RoleAccessRightWriteInputDTO pInput);

    /**
     * Allows Security Server administration to a create a new access right group for the
     * user to manage.
     *
     * @param pInput The new access right group name plus the desirable access rights.
     */
    @SOICommand(name = "ACCESS_RIGHT_GROUP.CREATE", version = "CMD_1_0")
    void createAccessRightGroup(final AccessRightGroupCreateInputDTO pInput);


    /**
     * Allows Security Server administration to update an access right group for the
     * user to manage.
     *
     * @param pAccessRightGroup new access right group name.
     */
    @SOICommand(name = "ACCESS_RIGHT_GROUP.WRITE", version = "CMD_1_0")
    void updateAccessRightGroup(final AccessRightGroupWriteInputDTO pAccessRightGroup);

    /**
     * Allows Security Service Security Server administration to delete an access right
     * group from the user to manage.
     *
     * @param pAccessRightGroupName The access right group name.
     */
    @SOICommand(name = "ACCESS_RIGHT_GROUP.DELETE", version = "CMD_1_0")
    void deleteAccessRightGroup(final String pAccessRightGroupName);
    
    /**
     * Reads access rights according to the input criteria.
     *
     * @param pAccessRightGroupName the access right group name restrictions
     * @return the DTO containing list of access rights
     */
    @SOICommand(name = "ACCESS_RIGHT.READ", version = "CMD_1_0")
    List<AccessRightDTO> readAccessRight(String pAccessRightGroupName);

    /**
     * Exports roles and access right definition from system to text file in specified format. 
     *
     * @param pRolesToBeExported The roles for which the definition export is done.
     * @param pAllRolesNotExistingInIDM Flag indicating if all roles missing in IDM are exported.
     * @param pAllRolesOnlyExistingInIDM Flag indicating if all roles existing only in IDM are exported.
     * @return The exported definition.
     */
    @SOICommand(name = "ROLE_DEFINITION.EXPORT", version = "CMD_1_0")
    byte[] exportRoleDefinition(final List<String> pRolesToBeExported, final Boolean pAllRolesNotExistingInIDM, final Boolean pAllRolesOnlyExistingInIDM);
}
