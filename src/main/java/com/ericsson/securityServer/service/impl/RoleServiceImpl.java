/*
 * Manages roles and their rights: it creates, reads, updates and deletes roles held in the
 * database and keeps them in line with an external group store reached through a Spring Security
 * GroupManager, which the code calls IDM. It also assigns roles to users, edits a role's plain and
 * special access rights, and creates, changes and deletes access right groups, meaning AccessRight
 * rows of type 0 that hold child relations. The methods that change roles, assignments or access
 * rights evict the whole "grantedAuthorities" cache so that later authority lookups see the
 * change. Special access rights are read through the provider map and written through the manager
 * map, which is keyed by type plus a fixed suffix. readAccessRight walks the authority hierarchy
 * with a memo map and returns only active nodes, while exportRoleDefinition compares database
 * roles with group names and hands the differences to an optional exporter.
 */
package com.ericsson.securityServer.service.impl;

import com.ericsson.securityServer.domain.AccessRight;
import com.ericsson.securityServer.domain.AccessRightRelation;
import com.ericsson.securityServer.domain.Role;
import com.ericsson.securityServer.domain.RoleToAccessRightRelation;
import com.ericsson.securityServer.manager.RoleDefinitionExporter;
import com.ericsson.securityServer.manager.RoleManager;
import com.ericsson.securityServer.manager.SpecialAccessRight;
import com.ericsson.securityServer.manager.SpecialAccessRightManager;
import com.ericsson.securityServer.manager.SpecialAccessRightProvider;
import com.ericsson.securityServer.manager.impl.DefaultSpecialAccessRight;
import com.ericsson.securityServer.service.RoleService;
import com.ericsson.securityServer.service.accessRight.dto.AccessRightDTO;
import com.ericsson.securityServer.service.accessRightGroup.dto.AccessRightGroupCreateInputDTO;
import com.ericsson.securityServer.service.accessRightGroup.dto.AccessRightGroupWriteInputDTO;
import com.ericsson.securityServer.service.common.dto.AccessRightRelationDTO;
import com.ericsson.securityServer.service.common.dto.RoleDTO;
import com.ericsson.securityServer.service.role.dto.RoleCreateInputDTO;
import com.ericsson.securityServer.service.role.dto.RoleDeleteInputDTO;
import com.ericsson.securityServer.service.role.dto.RoleWriteInputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.AccessRightForRoleDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.RoleAccessRightReadInputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.RoleAccessRightReadOutputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.RoleAccessRightWriteInputDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.SpecialAccessRightDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.SpecialAccessRightEntryDTO;
import com.ericsson.securityServer.service.roleAccessRight.dto.SpecialAccessRightValueDTO;
import com.ericsson.securityServer.service.roleAssignment.dto.RolesAssignmentInputDTO;
import com.ericsson.securityServer.service.roles.dto.RolesReadInputDTO;
import com.lhs.ccb.func.config.annotation.DontObfuscate;
import com.lhs.ccb.func.config.annotation.Mandatory;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.ect.ValidationException;
import com.lhs.ccb.sfw.dao.support.DaoSupport;
import com.lhs.ccb.sfw.domain.TransactionSynchronizationSupport;
import com.lhs.ccb.sfw.license.LicenseInitializer;
import com.lhs.ccb.sfw.license.LicenseUtilsFacade;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.lhs.ccb.sfw.security.User;
import com.lhs.ccb.sfw.security.access.hierarchicalroles.RoleHierarchy;
import com.lhs.ccb.sfw.security.core.authority.GrantedAuthorityRelation;
import com.lhs.ccb.sfw.security.core.authority.ModuleGrantedAuthority;
import com.lhs.ccb.sfw.security.provisioning.UserDetailsManager;
import com.lhs.ccb.sfw.service.support.ServiceSupport;
import com.lhs.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.provisioning.GroupManager;
import org.springframework.stereotype.Service;

@SOICommandAdapter
@Service("roleService")
public class RoleServiceImpl extends ServiceSupport implements RoleService {

    /**
     * Message keys passed to getById and getByIdForUpdate, so a missing row is reported under the
     * matching key.
     */
    static public final String SECURITY_ACCESS_RIGHT_NOT_FOUND = "SECSERVER.AccessRightNotFound";
    static public final String SECURITY_ROLE_NOT_FOUND = "SECSERVER.RoleNotFound";
    /**
     * Suffix appended to a manager's type to form its key in _specialAccessRightManagers;
     * setSpecialAccessRightManagers builds keys this way and updateSpecialAccessRights looks them
     * up the same way, so type "x" becomes "xSpecialAccessRightManager".
     */
    static public final String SPECIAL_ACCESS_RIGHT_MANAGER = "SpecialAccessRightManager";
    /**
     * Status codes that readRoles sets on RoleDTO: 'S' for a role in both the database and the
     * group store, 'N' for one only in the database, 'I' for one only in the group store.
     */
    static public final char ROLE_EXISTS_IN_BOTH_SYSTEMS = 'S';
    static public final char ROLE_DOES_NOT_EXIST_IN_IDM = 'N';
    static public final char ROLE_ONLY_EXISTS_IN_IDM = 'I';
    /**
     * Provider type whose entries getSpecialAccessRights returns only when the licence check in
     * isBusLineSupported passes.
     */
    public static final String BUSINESS_LINE_PROVIDER_TYPE = "businessLine";

    /**
     * Supplies the current user's roles when getAccessRights is called without a role id.
     */
    private RoleManager _roleManager;
    /**
     * Group store in which each role name is a group; used to list groups, create and delete them
     * and change user membership.
     */
    private GroupManager _groupManager;
    private UserDetailsManager _userDetailsManager;
    private RoleHierarchy _roleHierarchy;
    /**
     * Stays null unless configured, and exportRoleDefinition refuses to run in that case.
     */
    private RoleDefinitionExporter _roleDefinitionExporter; // optional
    /**
     * Keyed as injected; only getSpecialAccessRights reads it, and it skips all work while this is
     * null.
     */
    private Map<String, SpecialAccessRightProvider> _specialAccessRightProviders; //optional
    /**
     * Null until setSpecialAccessRightManagers runs; createRole, deleteRole and
     * updateSpecialAccessRights each test for null before use.
     */
    private Map<String, SpecialAccessRightManager> _specialAccessRightManagers; // optional
    /**
     * Used only by deleteAccessRightGroup, to query the role relations that point at a group.
     */
    private DaoSupport _daoSupport;

    /**
     * @see com.ericsson.securityServer.service.RoleService#createRole(RoleCreateInputDTO
     * pInput)
     */
    @Override
    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    public RoleDTO createRole(final RoleCreateInputDTO pInput) {
        // A null name skips the duplicate check, and the role is then built from the input as
        // given.
        String name = pInput.getName();
        // Existing roles must not be created again
        if (name != null) {
            // A non-null result means a role with this name already exists, so creation stops
            // before any object is made.
            Role role = (Role) getByPublicKey(Role.class, name);
            if (role != null) {
                throw new ComponentException("SECSERVER.RoleAlreadyExists", new Object[] { name });
            }
        }
        // Create role
        Role role = (Role) createObjectFromDTO(Role.class, pInput);
        // A source role without an id gives a new role with no access rights; with an id, that
        // role's plain and special rights are copied onto the new one.
        if (pInput.getSourceRole().getId() != null) {
            // Copy access rights and special access rights from existing role
            Role sourceRole = (Role) getById(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { pInput.getSourceRole().getId() });
            List<RoleToAccessRightRelation> sourceAccessRights = sourceRole.getAccessRights();

            // New relation objects are built rather than the source relations being reused, so the
            // source role keeps its own list and each copy points at the new role.
            ArrayList<RoleToAccessRightRelation> accessRights = new ArrayList<RoleToAccessRightRelation>(sourceAccessRights.size());
            for (RoleToAccessRightRelation sourceAccessRightRelation : sourceAccessRights) {
                RoleToAccessRightRelation accessRightRelation = (RoleToAccessRightRelation) createObject(RoleToAccessRightRelation.class);

                accessRightRelation.setRole(role);
                // The access right itself is not copied; the new relation points at the same right
                // as the source relation, taken through getInstanceForUpdate, and carries the same
                // permission.
                accessRightRelation.setAccessRight((AccessRight) sourceAccessRightRelation.getAccessRight().getInstanceForUpdate());
                accessRightRelation.setPermission(sourceAccessRightRelation.getPermission());
                accessRights.add(accessRightRelation);
            }
            // The copied list replaces whatever list createObjectFromDTO gave the new role.
            role.setAccessRights(accessRights);

            // Each configured manager copies the source role's special rights of its own type; a
            // null list from a manager counts as no rights.
            if (_specialAccessRightManagers != null) {
                Collection<SpecialAccessRightManager> specialAccessRightManagers = _specialAccessRightManagers.values();
                for (SpecialAccessRightManager specialAccessRightManager : specialAccessRightManagers) {
                    List<SpecialAccessRight> sourceSpecialAccessRights = specialAccessRightManager.getAccessRights(sourceRole);
                    if (sourceSpecialAccessRights != null) {
                        for (SpecialAccessRight sourceSpecialAccessRight : sourceSpecialAccessRights) {
                            specialAccessRightManager.addSpecialAccessRight(role, sourceSpecialAccessRight);
                        }
                    }
                }
            }
        }
        // Boolean.TRUE.equals treats a null flag as false. The group is created in a callback that
        // runs after commit, so a rolled-back transaction creates no group; the callback reads the
        // name from pInput at that time.
        if (Boolean.TRUE.equals(pInput.isToBeProvisioned())) {
            getTransactionSynchronizationSupport().doAfterCommit(new TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback() {
                public void execute() {
                    _groupManager.createGroup(pInput.getName(), null);
                }
            });
        }

        // The DTO is built from the new role object, including any generated values it holds at
        // this point.
        RoleDTO roleDTO = (RoleDTO) createDTOFromADO(RoleDTO.class, role);

        return roleDTO;
    }

    /**
     * @see com.ericsson.securityServer.service.RoleService#readRoles(RolesReadInputDTO
     * pInput)
     */
    @Override
    public List<RoleDTO> readRoles(RolesReadInputDTO pInput) {
        // The group names are read once; in the all-roles path they are consumed by remove, so the
        // names left over are those that exist only in the group store.
        List<String> allRolesOnIdm= _groupManager.findAllGroups();
        // read a certain role?
        if (pInput != null && pInput.getId() != null) {
            // Single-role path: the built-in user roles are not filtered here and the status is
            // only ever 'S' or 'N', never 'I'.
            Role role = (Role) getById(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { pInput.getId() });
            RoleDTO roleDTO = (RoleDTO) createDTOFromADO(RoleDTO.class, role);
            boolean existsInIdm = allRolesOnIdm.contains(roleDTO.getName());
            roleDTO.setStatus(existsInIdm ? ROLE_EXISTS_IN_BOTH_SYSTEMS : ROLE_DOES_NOT_EXIST_IN_IDM);
            // The single result goes back in an immutable one-element list.
            return Collections.singletonList(roleDTO);
        }
        // read all roles
        List<Role> roles = getAll(Role.class);
        // map ADO to DTO
        List<RoleDTO> dtos = new ArrayList<RoleDTO>();
        for(Role role : roles) {
            // The built-in application-user and online-user roles are left out of the list.
            if (!User.getApplicationUsersRoleName().equals(role.getName()) &&
                    !User.getOnlineUsersRoleName().equals(role.getName())) {
                RoleDTO roleDTO = new RoleDTO();
                // Properties are copied into a fresh DTO here, unlike the single-role path, which
                // uses createDTOFromADO.
                copyProperties(role, roleDTO);
                dtos.add(roleDTO);
            }
        }

        // compare with Idm
        for (RoleDTO roleDTO : dtos) {
            // remove both tests for the name and takes it out of the list; for groups [A, B, C]
            // and database roles [A, D], A gets 'S', D gets 'N', and B and C stay behind to become
            // 'I' rows.
            boolean existsInIdm = allRolesOnIdm.remove(roleDTO.getName());
            roleDTO.setStatus(existsInIdm ? ROLE_EXISTS_IN_BOTH_SYSTEMS : ROLE_DOES_NOT_EXIST_IN_IDM);
        }

        // handle roles that only exist in IDM
        for (String idmRole : allRolesOnIdm) {
            // The built-in role names are filtered again because they can appear as groups even
            // when they were not in the database list.
            if (!User.getApplicationUsersRoleName().equals(idmRole) &&
                    !User.getOnlineUsersRoleName().equals(idmRole)) {
                RoleDTO roleDTO = new RoleDTO();
                roleDTO.setName(idmRole);
                // The group store gives only a name, so the name also serves as the description,
                // and the id stays unset.
                roleDTO.setDescription(idmRole);
                roleDTO.setStatus(ROLE_ONLY_EXISTS_IN_IDM);
                dtos.add(roleDTO);
            }
        }

        return dtos;
    }

    /**
     * @see com.ericsson.securityServer.service.RoleService#updateRole(RoleWriteInputDTO
     * pInput)
     */
    @Override
    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    public void updateRole(RoleWriteInputDTO pInput) {
        // Read role
        Role role = (Role) getByIdForUpdate(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { pInput.getId() });
        // A null description leaves the role unchanged, and no other field is updated. No explicit
        // save follows; the change is made on the instance returned by getByIdForUpdate.
        if(pInput.getDescription() != null){
            role.setDescription(pInput.getDescription());
        }
    }

    /**
     * @see com.ericsson.securityServer.service.RoleService#deleteRole(RoleDeleteInputDTO
     * pInput)
     */
    @Override
    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    public void deleteRole(RoleDeleteInputDTO pInput) {
        // Read role for update
        Role role = (Role) getByIdForUpdate(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[]{pInput.getId()});

        // delete dependencies regarding access rights
        if (!role.getAccessRights().isEmpty()) {
            // Relations to access rights are deleted first, then special rights, then the role
            // itself.
            List<RoleToAccessRightRelation> accessRights = role.getAccessRights();
            for (RoleToAccessRightRelation roleToAccessRightRelation : accessRights) {
                roleToAccessRightRelation.delete();
            }
        }

        // delete special access rights
        if (_specialAccessRightManagers != null) {
            for (SpecialAccessRightManager specialAccessRightManager : _specialAccessRightManagers.values()) {
                // A null list from a manager means this role holds nothing of that type.
                List<SpecialAccessRight> specialAccessRights = specialAccessRightManager.getAccessRights(role);
                if (specialAccessRights != null) {
                    for (SpecialAccessRight specialAccessRight : specialAccessRights) {
                        specialAccessRightManager.removeSpecialAccessRight(role, specialAccessRight);
                    }
                }
            }
        }

        // delete role
        role.delete();

        // synchronize role deletion with IDM
        List<String> allRolesOnIdm= _groupManager.findAllGroups();
        // The group is deleted only if it exists, and at once rather than after commit, unlike
        // group creation in createRole.
        if (allRolesOnIdm.contains(role.getName())) {
            _groupManager.deleteGroup(role.getName());
        }
    }

    /**
     * @see com.ericsson.securityServer.service.RoleService#assignRolesToUser(RolesAssignmentInputDTO
     * pInput)
     */
    @Override
    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    public void assignRolesToUser(RolesAssignmentInputDTO pInput) {
        // Check if the user exists
        String username = pInput.getUsername();
        // A null user stops the call with UserNotFound before any role is looked up.
        UserDetails user = _userDetailsManager.loadUserByUsername(username);
        if (user == null) {
            throw new ValidationException("SECSERVER.UserNotFound", new Object[] { username });
        }
        // Get all roles to be assigned
        List<RoleDTO> rolesToBeAssigned = pInput.getRolesToBeAssigned();

        List<String> roleNamesToBeAssigned = new ArrayList<String>();
        List<String> roleNamesToBeRemoved = new ArrayList<String>();
        Role role;
        // Every role in both lists is resolved and checked before any membership changes, so a bad
        // id or a built-in role stops the call with no group changed.
        for (RoleDTO roleDTO : rolesToBeAssigned) {
            role = (Role) getById(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { roleDTO.getId() });
            // The online-user and application-user roles cannot be assigned or removed through
            // this call; either one raises S0036 with the role name.
            if (role.getName().equals(User.getOnlineUsersRoleName()) ||
                    role.getName().equals(User.getApplicationUsersRoleName())) {
                throw new ComponentException("SECSERVER.S0036", new Object[] { role.getName() });
            }
            roleNamesToBeAssigned.add(role.getName());
        }

        // Get all roles to be removed
        List<RoleDTO> rolesToBeRemoved = pInput.getRolesToBeRemoved();

        for (RoleDTO roleDTO : rolesToBeRemoved) {
            role = (Role) getById(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { roleDTO.getId() });
            if (role.getName().equals(User.getOnlineUsersRoleName()) ||
                    role.getName().equals(User.getApplicationUsersRoleName())) {
                throw new ComponentException("SECSERVER.S0036", new Object[] { role.getName() });
            }
            roleNamesToBeRemoved.add(role.getName());
        }

        // Additions run before removals, so a role named in both lists ends up removed from the
        // user.
        for (String roleName : roleNamesToBeAssigned) {
            _groupManager.addUserToGroup(username, roleName);
        }

        for (String roleName : roleNamesToBeRemoved) {
            _groupManager.removeUserFromGroup(username, roleName);
        }
    }

    @Override
    public RoleAccessRightReadOutputDTO getAccessRights(RoleAccessRightReadInputDTO pInput) {
        // Holds the roles whose rights are collected: one role when an id is given, otherwise
        // every role of the current user.
        List<Role> roles = new ArrayList<Role>();
        RoleAccessRightReadOutputDTO output = new RoleAccessRightReadOutputDTO();
        // With an id, the output also carries that role's id and name; without one they stay unset
        // and the rights of all current roles are merged.
        if (pInput.getId() != null) {
            Role role = (Role) getById(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { pInput.getId() });
            if (role != null) {
                output.setId(role.getId());
                output.setName(role.getName());
                roles.add(role);
            }
        } else {
            roles.addAll(_roleManager.getCurrentUserRoles());
        }

        List<SpecialAccessRightDTO> specialAccessRightDTOs = new ArrayList<SpecialAccessRightDTO>();
        List<AccessRightForRoleDTO> accessRightDTOs = new ArrayList<AccessRightForRoleDTO>();
        for (Role role : roles) {
            // With a type filter, plain access rights are skipped and the output holds only
            // special rights of that type; the access-right list is then never set on the output.
            if (pInput.getSpecialAccessRightTypeFilter() == null) {
                List<RoleToAccessRightRelation> accessRights = role.getAccessRights();
                // All roles share one accessRightDTOs list, so for several roles their rights are
                // concatenated, and a right granted by two roles appears twice.
                output.setAccessRights(accessRightDTOs);
                for (RoleToAccessRightRelation roleToAccessRightRelation : accessRights) {
                    AccessRightForRoleDTO accessRightDTO = new AccessRightForRoleDTO();
                    accessRightDTO.setAccessRightName(roleToAccessRightRelation.getAccessRight().getName());
                    accessRightDTO.setPermission(roleToAccessRightRelation.getPermission());
                    accessRightDTOs.add(accessRightDTO);
                }
            }
            // Special rights are collected for each role even when no filter is given, using the
            // same filter value.
            specialAccessRightDTOs.addAll(getSpecialAccessRights(role, pInput.getSpecialAccessRightTypeFilter()));
        }
        output.setSpecialAccessRights(specialAccessRightDTOs);
        return output;
    }

    /**
     * Licence check for a named feature; it controls whether the business-line provider type is
     * offered.
     */
    public boolean isBusLineSupported() {
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_BILLCYLE_AT_BA_SUPPORT.getName());
    }

    /**
     * Builds one SpecialAccessRightDTO per provider that passes the licence and type checks,
     * filling it with one entry per special right and one key/value pair per map entry. A null
     * filter means every provider; an empty map or no providers gives an empty list.
     */
    public List<SpecialAccessRightDTO> getSpecialAccessRights(Role pRole, String pTypeFilter) {
        List<SpecialAccessRightDTO> specialAccessRightDTOs = new ArrayList<SpecialAccessRightDTO>();
        if (_specialAccessRightProviders != null) {
            Collection<SpecialAccessRightProvider> specialAccessRightProviders = _specialAccessRightProviders.values();
            for (SpecialAccessRightProvider specialAccessRightProvider : specialAccessRightProviders) {
                // Without the licence, business-line providers are skipped silently when no filter
                // asks for them.
                if (BUSINESS_LINE_PROVIDER_TYPE.equals(specialAccessRightProvider.getType()) &&
                        !isBusLineSupported()){
                    continue;
                }
                // Asking for the business-line type without the licence throws; the check sits
                // inside the loop, so it runs only when at least one provider is configured and
                // not already skipped.
                if (BUSINESS_LINE_PROVIDER_TYPE.equals(pTypeFilter)) {
                    if (!isBusLineSupported()) {
                        throw new ComponentException("AS.BusLineNotSupported");
                    }
                }
                // Providers of other types are skipped when a filter is set, so the result holds
                // at most the providers of the requested type.
                if (pTypeFilter != null && !pTypeFilter.equals(specialAccessRightProvider.getType())) {
                    continue;
                }
                // The DTO is added to the result before its entries are filled, so a provider with
                // no rights still yields a DTO with an empty entry list.
                SpecialAccessRightDTO accessRightDTO = new SpecialAccessRightDTO();
                accessRightDTO.setType(specialAccessRightProvider.getType());
                specialAccessRightDTOs.add(accessRightDTO);
                List<SpecialAccessRight> specialAccessRights = specialAccessRightProvider.getAccessRights(pRole);
                List<SpecialAccessRightEntryDTO> entries = new ArrayList<SpecialAccessRightEntryDTO>();
                accessRightDTO.setEntries(entries);
                for (SpecialAccessRight specialAccessRight : specialAccessRights) {
                    SpecialAccessRightEntryDTO entry = new SpecialAccessRightEntryDTO();
                    entries.add(entry);
                    Set<String> keys = specialAccessRight.getValues().keySet();
                    List<SpecialAccessRightValueDTO> values = new ArrayList<SpecialAccessRightValueDTO>();
                    entry.setValues(values);
                    for (String key : keys) {
                        SpecialAccessRightValueDTO valueDTO = new SpecialAccessRightValueDTO();
                        valueDTO.setKey(key);
                        // Each value is turned into its string form, so the output carries only
                        // strings whatever type the provider stored.
                        valueDTO.setValue(specialAccessRight.getValues().get(key).toString());
                        values.add(valueDTO);
                    }
                }
            }
        }
        return specialAccessRightDTOs;
    }

    /**
     * @see com.ericsson.securityServer.service.RoleService#assignAccessRightsToRole(RoleAccessRightWriteInputDTO
     * pInput)
     */
    @Override
    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    public void assignAccessRightsToRole(RoleAccessRightWriteInputDTO pInput) {
        // Read role for update
        Role role = (Role) getByIdForUpdate(Role.class, SECURITY_ROLE_NOT_FOUND, new Serializable[] { pInput.getId() });

        // Add access rights
        List<AccessRightForRoleDTO> accessRightsToAdd = pInput.getAccessRightsToAdd();
        AccessRightForRoleDTO accessRightForRoleDTO;
        AccessRight accessRight;
        List<RoleToAccessRightRelation> assignedAccessRights = role.getAccessRights();
        RoleToAccessRightRelation roleToAccessRightRelation;
        // Each name to add must name an existing access right; an existing relation just gets its
        // permission changed, otherwise a new relation is created and added. For example, if the
        // role holds A with read and the input adds A with 'W', the same relation now has 'W'.
        for (Iterator<AccessRightForRoleDTO> iterator = accessRightsToAdd.iterator(); iterator.hasNext();) {
            accessRightForRoleDTO = iterator.next();
            accessRight = (AccessRight) getByIdForUpdate(AccessRight.class, SECURITY_ACCESS_RIGHT_NOT_FOUND,
                    new Serializable[] { accessRightForRoleDTO.getAccessRightName() });

            // The lookup matches by access right name in the role's current list, which this loop
            // itself extends, so a name given twice updates the relation made the first time.
            roleToAccessRightRelation = getRoleToAccessRightRelationFromList(assignedAccessRights, accessRightForRoleDTO.getAccessRightName());
            if (roleToAccessRightRelation == null) {
                roleToAccessRightRelation = (RoleToAccessRightRelation) createObject(RoleToAccessRightRelation.class);
                roleToAccessRightRelation.setRole(role);
                roleToAccessRightRelation.setAccessRight(accessRight);
                role.addAccessRight(roleToAccessRightRelation);
            }
            roleToAccessRightRelation.setPermission(accessRightForRoleDTO.getPermission());

        }

        // remove access rights
        List<String> accessRightsToRemove = pInput.getAccessRightsToRemove();
        // Names the role does not hold are ignored without error.
        for (Iterator<String> iterator = accessRightsToRemove.iterator(); iterator.hasNext();) {
            String accessRightNameToRemove = iterator.next();
            roleToAccessRightRelation = getRoleToAccessRightRelationFromList(assignedAccessRights, accessRightNameToRemove);
            if (roleToAccessRightRelation != null) {
                // The relation is taken out of the role's list before it is deleted, so a later
                // lookup in this call does not find it.
                assignedAccessRights.remove(roleToAccessRightRelation);
                roleToAccessRightRelation.delete();
            }
        }

        // check special access rights to be added
        List<SpecialAccessRightDTO> specialAccessRightsToAdd = pInput.getSpecialAccessRightsToAdd();
        // Special rights are added before they are removed, so one named in both lists ends up
        // removed.
        updateSpecialAccessRights(role, specialAccessRightsToAdd, true);
        // check special access rights to be removed
        List<SpecialAccessRightDTO> specialAccessRightsToRemove = pInput.getSpecialAccessRightsToRemove();
        updateSpecialAccessRights(role, specialAccessRightsToRemove, false);
    }

    /**
     * Linear search by access right name; returns the first match or null when the list has none.
     */
    protected RoleToAccessRightRelation getRoleToAccessRightRelationFromList(List<RoleToAccessRightRelation> assignedAccessRights, String accessRightName) {
        RoleToAccessRightRelation roleToAccessRightRelation = null;
        for (Iterator<RoleToAccessRightRelation> iterator = assignedAccessRights.iterator(); iterator.hasNext();) {
            roleToAccessRightRelation = iterator.next();
            if (roleToAccessRightRelation.getAccessRight().getName().equals(accessRightName)) {
                return roleToAccessRightRelation;
            }
        }
        return null;
    }

    /**
     * Same search over a group's child relations, matching on the child's name.
     */
    protected AccessRightRelation getAccessRightRelationFromList(List<AccessRightRelation> assignedAccessRights, String accessRightName) {
        AccessRightRelation accessRightRelation;
        for (Iterator<AccessRightRelation> iterator = assignedAccessRights.iterator(); iterator.hasNext();) {
            accessRightRelation = iterator.next();
            if (accessRightRelation.getChild().getName().equals(accessRightName)) {
                return accessRightRelation;
            }
        }
        return null;
    }

    /**
     * Each DTO's type picks its manager by type plus suffix; each entry's key/value pairs become a
     * DefaultSpecialAccessRight that the manager adds to or removes from the role. An unknown type
     * fails only if it has at least one entry, since the check sits inside the entry loop.
     */
    protected void updateSpecialAccessRights(Role role, List<SpecialAccessRightDTO> pSpecialAccessRights, boolean pAdd) {
        for (SpecialAccessRightDTO specialAccessRightDTO : pSpecialAccessRights) {
            String type = specialAccessRightDTO.getType();
            SpecialAccessRightManager specialAccessRightManager = _specialAccessRightManagers == null ? null : _specialAccessRightManagers.get(type + SPECIAL_ACCESS_RIGHT_MANAGER);
            List<SpecialAccessRightEntryDTO> entries = specialAccessRightDTO.getEntries();
            for (SpecialAccessRightEntryDTO entry : entries) {
                if (specialAccessRightManager == null) {
                    throw new ValidationException("SECSERVER.SpecialAccessRightTypeNotSupported", new Object[] { type });
                }
                // Values keep their string form from the DTO; if a key repeats, the later value
                // wins.
                HashMap<String, Object> accessRigthValues = new HashMap<String, Object>();
                List<SpecialAccessRightValueDTO> valueDTOs = entry.getValues();
                for (SpecialAccessRightValueDTO valueDTO : valueDTOs) {
                    accessRigthValues.put(valueDTO.getKey(), valueDTO.getValue());
                }
                SpecialAccessRight accessRight = new DefaultSpecialAccessRight(type, accessRigthValues);
                if (pAdd) {
                    specialAccessRightManager.addSpecialAccessRight(role, accessRight);
                } else {
                    specialAccessRightManager.removeSpecialAccessRight(role, accessRight);
                }
            }
        }
    }

    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    @Override
    public void createAccessRightGroup(AccessRightGroupCreateInputDTO pInput) {

        // A missing name fails with the framework's mandatory-field error before anything is read.
        checkMandatoryName(pInput.getName(), "NAME");
        //Check that AccessRightGroup does not exist already in DB
        AccessRight accessRight = (AccessRight) getById(AccessRight.class, new Serializable[] { pInput.getName() });
        if (accessRight != null) {
            throw new ComponentException("SEC.AccessRightGroupAlreadyExists", new Object[] { pInput.getName() });
        }
        //Checking also uniqueness of the description, which is the public key of the access right
        accessRight = (AccessRight) getByPublicKey(AccessRight.class, pInput.getDescription());
        if (accessRight != null) {
            throw new ComponentException("SEC.AccessRightGroupAlreadyExists", new Object[] { pInput.getDescription() });
        }

        //creating AccessRight(access right group) object
        accessRight = (AccessRight) createObjectFromDTO(AccessRight.class, pInput);
        //setting access right type as - 0, which means it is an access right group
        accessRight.setType((byte) 0);
        //permCode also holds the description of the access right group
        accessRight.setPermCode(pInput.getDescription());
        // New groups are stamped with the current date, marked modifiable so that later update and
        // delete calls are allowed, and get 'W' as the highest access right.
        accessRight.setEntdate(new Date());
        accessRight.setModifiable(true);
        accessRight.setMaxAccessRight('W');

        List<AccessRightRelationDTO> rightsToAdd = pInput.getRightsToAdd();
        List<AccessRightRelation> children = accessRight.getChildren();
        // A null or empty list creates a group with no children.
        if (null != rightsToAdd && !rightsToAdd.isEmpty()) {

            //Create and add AccessRight relations to ACG
            for (AccessRightRelationDTO accessRightRelationDTO : rightsToAdd) {

                //checking AccessRight relations to add existence in DB
                AccessRight child = (AccessRight) getByIdForUpdate(AccessRight.class, SECURITY_ACCESS_RIGHT_NOT_FOUND,
                        new Serializable[] { accessRightRelationDTO.getName() });

                //creating and setting parameters to new AccessRightRelation object
                AccessRightRelation accessRightRelation = (AccessRightRelation) createObject(AccessRightRelation.class);
                accessRightRelation.setParent(accessRight);
                accessRightRelation.setPermission(accessRightRelationDTO.getPermission());
                accessRightRelation.setChild(child);

                // Each relation points from the new group to an existing child right and is added
                // to the group's children list.
                children.add(accessRightRelation);

            }
        }
    }

    // Throws a validation error if the mandatory value is missing
    private void checkMandatoryName(String pValue, String pAttributeName) throws ValidationException {
        // NullConversion decides what counts as missing; the error names the attribute, such as
        // "NAME".
        if (NullConversion.isNull(pValue)) {
            throw new ValidationException("FUNC_FRMWK_CMN.id0216", new Object[] { pAttributeName });
        }
    }

    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    @Override
    public void updateAccessRightGroup(AccessRightGroupWriteInputDTO pInput) {

        // The name identifies the group to change, so it must be present.
        checkMandatoryName(pInput.getName(), "NAME");

        //Check that AccessRightGroup exists in DB
        AccessRight accessRight = (AccessRight) getByIdForUpdate(AccessRight.class, SECURITY_ACCESS_RIGHT_NOT_FOUND,
                new Serializable[] { pInput.getName() });

        // Groups marked not modifiable reject any change; groups made by createAccessRightGroup
        // are marked modifiable.
        if (!accessRight.isModifiable()) {
            throw new ValidationException("SECSERVER.AccessRightNotModifiable", new Object[] { pInput.getName() });
        }
        //updating AccessRight(access right group) description and permCode with the same value
        if (null != pInput.getDescription()) {
            accessRight.setDescription(pInput.getDescription());
            accessRight.setPermCode(pInput.getDescription());
        }

        List<AccessRightRelationDTO> rightsToAdd = pInput.getRightsToAdd();
        List<AccessRightRelation> children = accessRight.getChildren();
        if (null != rightsToAdd && !rightsToAdd.isEmpty()) {
            //Create and add AccessRight relations to ACG
            for (AccessRightRelationDTO accessRightRelationDTO : rightsToAdd) {

                // Each add entry needs a name and a permission; the error names the missing field
                // and the "LIST_ADD" list.
                if (NullConversion.isNull(accessRightRelationDTO.getName())) {
                    throw new ValidationException("SECSERVER.MandatoryParameterMissingIn",
                            new Object[] { "NAME", "LIST_ADD" });
                }
                if (NullConversion.isNull(accessRightRelationDTO.getPermission())) {
                    throw new ValidationException("SECSERVER.MandatoryParameterMissingIn",
                            new Object[] { "PERMISSION", "LIST_ADD" });
                }

                //checking AccessRight relations to add existence in DB
                AccessRight child = (AccessRight) getByIdForUpdate(AccessRight.class, SECURITY_ACCESS_RIGHT_NOT_FOUND,
                        new Serializable[] { accessRightRelationDTO.getName() });

                //In case AccessRightRelation already exists, setting its parameters to new values, otherwise creating and setting parameters
                AccessRightRelation accessRightRelation = getAccessRightRelationFromList(children, accessRightRelationDTO.getName());
                if (accessRightRelation == null) {

                    accessRightRelation = (AccessRightRelation) createObject(AccessRightRelation.class);
                    accessRightRelation.setParent(accessRight);
                    accessRightRelation.setChild(child);
                    children.add(accessRightRelation);
                }

                accessRightRelation.setPermission(accessRightRelationDTO.getPermission());
            }
        }

        // Deletions run after additions, so a child named in both lists ends up removed.
        List<String> rightsToDelete = pInput.getRightsToDelete();
        if (null != rightsToDelete && !rightsToDelete.isEmpty()) {
            AccessRightRelation relation;
            for (String name : rightsToDelete) {

                //getting AccessRightRelation instance for update
                relation = (AccessRightRelation) getByIdForUpdate(AccessRightRelation.class,
                        "Unknown access right", new Serializable[] { accessRight.getName(), name });

                //deleting AccessRightRelation and removing it from parent's list of children
                relation.delete();
                // The relation is also dropped from the group's children list so that the
                // in-memory list matches.
                children.remove(relation);
            }
        }
    }

    /**
     * @see com.ericsson.securityServer.service.RoleService#deleteAccessRightGroup(String
     * pGroupName)
     */
    @CacheEvict(allEntries = true, value = { "grantedAuthorities" })
    @Override
    public void deleteAccessRightGroup(String pGroupName) {

        // The group name is required before any lookup.
        checkMandatoryName(pGroupName, "NAME");

        // Read AccessRightGroup for update
        AccessRight accessRight = (AccessRight) getByIdForUpdate(AccessRight.class, SECURITY_ACCESS_RIGHT_NOT_FOUND,
                new Serializable[] { pGroupName });

        // Groups marked not modifiable cannot be deleted.
        if (!accessRight.isModifiable()) {
            throw new ValidationException("SECSERVER.AccessRightNotModifiable", new Object[] { pGroupName });
        }

        // a group that is a child of another group must not be deleted
        List<AccessRightRelation> parents = accessRight.getParents();
        // A group that is a child of another group cannot be deleted; the error names the first
        // parent found.
        if (parents != null && parents.size() > 0) {
            throw new ComponentException("SECSERVER.ChildOfAnotherGroup", new Object[] { parents.get(0).getParent().getName() });
        }

        //list to hold RoleToAccessRightRelation objects which match by AccessRight name
        List<RoleToAccessRightRelation> roleToAccessRightRelations;

        // build expression
        ExpressionBuilder eb = new ExpressionBuilder();
        // Matches relation rows whose access right name equals the group name, meaning roles that
        // hold this group.
        Expression exp = eb.get("accessRight").get("name").equal(pGroupName);

        roleToAccessRightRelations = (List<RoleToAccessRightRelation>) _daoSupport.readListByQuery(RoleToAccessRightRelation.class, exp);

        //if list is not empty then AccessRight name is used, and we throw exception to user that this AccessRightGroup is assigned to some role
        if (roleToAccessRightRelations != null) {
            Iterator<RoleToAccessRightRelation> iterator = roleToAccessRightRelations.iterator();
            // Any match blocks deletion, and the first role found is named in the error.
            if (iterator.hasNext()) {
                throw new ComponentException("SECSERVER.AssignedToRole", new Object[] { iterator.next().getRole().getName() });
            }
        }
        // delete Access Right Group
        accessRight.delete();

    }



    /**
     * @see com.ericsson.securityServer.service.RoleService#readAccessRight(String
     * pName)
     */
    @Override
    public List<AccessRightDTO> readAccessRight(String pName) {
        // With a name, only that right is read and an unknown name throws; without one, every
        // ModuleGrantedAuthority in the hierarchy is read.
        Collection<ModuleGrantedAuthority> moduleGrantedAuthorities = null;
        //if name is not empty then find and return(as collection of one element) Access Right with that name
        if (pName != null) {
            moduleGrantedAuthorities = new ArrayList<ModuleGrantedAuthority> ();
            ModuleGrantedAuthority authority = (ModuleGrantedAuthority) _roleHierarchy.getAuthority(ModuleGrantedAuthority.class, pName);
            if (authority == null) {
                throw new ComponentException("SECSERVER.AccessRightNotFound", new Object[] { pName });
            }
            moduleGrantedAuthorities.add(authority);
        } else {
            //getting list of all Access Rights
            moduleGrantedAuthorities = _roleHierarchy.getAllAuthorities(ModuleGrantedAuthority.class);
        }
        List<AccessRightDTO> result = new ArrayList<AccessRightDTO>(moduleGrantedAuthorities.size());
        // Memo of activity per authority name, shared by all isNodeActive calls in this request
        // and cleared at the end.
        HashMap<String, Boolean> accessRightsMap = new HashMap<String, Boolean>();

        for (ModuleGrantedAuthority moduleGrantedAuthority : moduleGrantedAuthorities) {

            //checking if authority is active
            boolean isActive = isNodeActive(moduleGrantedAuthority, accessRightsMap);

            //inactive nodes are left out of the output list
            if (!isActive) {
                // Inactive authorities are left out completely, and the parent and child lists
                // below show only active nodes, so a named lookup of an inactive right returns an
                // empty list.
                continue;
            }

            AccessRightDTO accessRightDTO = new AccessRightDTO();
            result.add(accessRightDTO);
            accessRightDTO.setName(moduleGrantedAuthority.getAuthority());
            accessRightDTO.setDescription(moduleGrantedAuthority.getDescription());
            accessRightDTO.setModifiable(moduleGrantedAuthority.isModifiable());
            accessRightDTO.setTypeDesc(moduleGrantedAuthority.getTypeDesc());
            accessRightDTO.setPermCode(moduleGrantedAuthority.getPermCode());

            //creating parent list for authority
            AccessRightRelationDTO accessRightRelationDTO = null;
            Collection<GrantedAuthorityRelation> parents = moduleGrantedAuthority.getParents();
            // Active parents are counted first, so a right whose parents are all inactive gets
            // hasParents false and no parent list.
            int numberOfActiveParents = getNumberOfActiveParents(moduleGrantedAuthority, accessRightsMap);
            if (parents != null && numberOfActiveParents > 0) {
                List<AccessRightRelationDTO> parentsOutput = new ArrayList<AccessRightRelationDTO>(numberOfActiveParents);
                accessRightDTO.setParents(parentsOutput);
                accessRightDTO.setHasParents(true);
                GrantedAuthority parent;
                for (GrantedAuthorityRelation parentRelation : parents) {
                    parent = parentRelation.getParent();
                    // Parents that are not ModuleGrantedAuthority instances, or that are inactive,
                    // are skipped.
                    if (parent instanceof ModuleGrantedAuthority && isNodeActive((ModuleGrantedAuthority) parent, accessRightsMap)) {
                        accessRightRelationDTO = new AccessRightRelationDTO();
                        accessRightRelationDTO.setName(parent.getAuthority());
                        accessRightRelationDTO.setPermission(parentRelation.getPermission());
                        parentsOutput.add(accessRightRelationDTO);
                    }
                }
            } else {
                accessRightDTO.setHasParents(false);
            }

            //creating children list for authority
            Collection<GrantedAuthorityRelation> children = moduleGrantedAuthority.getChildren();
            // The children list is set whenever any children exist, even if none is active, in
            // which case it is empty; no flag like hasParents is set for children.
            if (children != null && children.size() > 0) {
                List<AccessRightRelationDTO> childrenOutput = new ArrayList<AccessRightRelationDTO>(children.size());
                accessRightDTO.setChildren(childrenOutput);
                GrantedAuthority child;
                for (GrantedAuthorityRelation childRelation : children) {
                    child = childRelation.getChild();
                    if (child instanceof ModuleGrantedAuthority && isNodeActive((ModuleGrantedAuthority) child, accessRightsMap)) {
                        accessRightRelationDTO = new AccessRightRelationDTO();
                        accessRightRelationDTO.setName(child.getAuthority());
                        accessRightRelationDTO.setPermission(childRelation.getPermission());
                        childrenOutput.add(accessRightRelationDTO);
                    }
                }
            }
        }

        // The memo is cleared so that no state is kept beyond this request.
        accessRightsMap.clear();

        return result;
    }

    /**
     * A node is active when its indicator equals NODE_ACTIVE and it either has no children or has
     * at least one active ModuleGrantedAuthority child, checked recursively and memoised by name.
     * For example, an active group G with an inactive child X and an active leaf Y is active
     * because Y is; with only X it is inactive.
     */
    private boolean isNodeActive(ModuleGrantedAuthority pModuleGrantedAuthority, HashMap<String, Boolean> pAccessRightsMap) {
        Boolean isActive = pAccessRightsMap.get(pModuleGrantedAuthority.getAuthority());

        if (isActive == null) {
            if (pModuleGrantedAuthority.getActiveIndicator().intValue() == AccessRight.NODE_ACTIVE) {

                //if AccessRight does not have children it means that it is active, and we can add mapping for it
                Collection<GrantedAuthorityRelation> children = pModuleGrantedAuthority.getChildren();
                if (children.isEmpty()) {
                    // An active node with no children is a leaf and counts as active.
                    pAccessRightsMap.put(pModuleGrantedAuthority.getAuthority(), new Boolean(true));
                    return true;
                }
                GrantedAuthority child = null;

                //going through AccessRight children in order to find out if at least one is active
                //and as soon as we find first active one we return true
                for (GrantedAuthorityRelation childRelation : children) {
                    child = childRelation.getChild();
                    if (child instanceof ModuleGrantedAuthority && isNodeActive((ModuleGrantedAuthority) child, pAccessRightsMap)) {
                        // The first active child is enough, so the remaining children are not
                        // checked.
                        pAccessRightsMap.put(pModuleGrantedAuthority.getAuthority(), new Boolean(true));
                        return true;
                    }
                }

            }
            //Marker for inactive nodes
            pAccessRightsMap.put(pModuleGrantedAuthority.getAuthority(), new Boolean(false));
            return false;
        }
        // A memo hit returns the stored result without visiting children again.
        if(isActive) { //if This is active node then return true
            return true;
        } else return false;
    }

    /**
     * Counts parents that are ModuleGrantedAuthority instances and active, sharing the memo with
     * isNodeActive; no parents gives 0.
     */
    private int getNumberOfActiveParents(ModuleGrantedAuthority pModuleGrantedAuthority, HashMap<String, Boolean> pAccessRightsMap) {
        GrantedAuthority parent;
        int number = 0;
        Collection<GrantedAuthorityRelation> parents = pModuleGrantedAuthority.getParents();
        if (parents != null && parents.size() > 0) {
            for (GrantedAuthorityRelation parentRelation : parents) {
                parent = parentRelation.getParent();
                if (parent instanceof ModuleGrantedAuthority && isNodeActive((ModuleGrantedAuthority) parent, pAccessRightsMap)) {
                    number++;
                }
            }
        }
        return number;
    }



    @Override
    public byte[] exportRoleDefinition(List<String> pRolesToBeExported, Boolean pAllRolesNotExistingInIDM, Boolean pAllRolesOnlyExistingInIDM) {
        // Without a configured exporter, the call fails before the group store or the database is
        // read.
        if (_roleDefinitionExporter == null) {
            throw new ComponentException("Operation not supported, roleDefinitionExporter not configured");
        }
        //get list of all role names which exist in IDM
        List<String> allRolesOnIdm= _groupManager.findAllGroups();
        //get list of all roles by DAO
        List<Role> allRolesInDB = (List<Role>) getAll(Role.class);

        //seperate roles which are missing in IDM from roles which exist in IDM
        List<Role> rolesNotExistingInIdM = new ArrayList<Role>();
        List<String> roleNamesNotExistingInIdM = new ArrayList<String>();
        for (Role role : allRolesInDB) {
            // remove both tests for and consumes the name, so a database role whose name is not a
            // group goes to the missing lists, and afterwards allRolesOnIdm holds only names found
            // in the group store alone.
            if (!allRolesOnIdm.remove(role.getName())) {
                rolesNotExistingInIdM.add(role);
                roleNamesNotExistingInIdM.add(role.getName());
            }
        }
        //get list of roles which exist only in IDM, after the loop above the only roles which remain in allRolesOnIdm are
        //roles which are not present in DB
        List<String> rolesOnlyExistingInIdM = new ArrayList<String>(allRolesOnIdm);

        for (Role role : allRolesInDB) {
            rolesOnlyExistingInIdM.remove(role.getName());
        }
        //role defitions whitch are going to be exported
        byte[] roleDefinitions;
        // With no explicit list, the two flags choose what to export; a false or null flag passes
        // null for that side.
        if (pRolesToBeExported == null || pRolesToBeExported.isEmpty()) {
            roleDefinitions = _roleDefinitionExporter.export(
                    Boolean.TRUE.equals(pAllRolesNotExistingInIDM) ? rolesNotExistingInIdM : null,
                            Boolean.TRUE.equals(pAllRolesOnlyExistingInIDM) ? allRolesOnIdm : null);
        } else {
            //if user specified rolese which he wants to export, we build lists for needed roles
            List<Role> roleToBeAddedToIdM = new ArrayList<Role>();
            List<String> rolesToBeDeleted = new ArrayList<String>();
            // Each requested name is sorted by where it exists; for ["A", "B", "C"] with A only in
            // the group store, B only in the database and C in both, A goes to the delete list, B
            // to the add list, and C is ignored.
            for (String roleName : pRolesToBeExported) {
                //if role exists only in IDM then add it to list rolesToBeDeleted
                if (rolesOnlyExistingInIdM.contains(roleName)) {
                    rolesToBeDeleted.add(roleName);
                } else if (roleNamesNotExistingInIdM.contains(roleName)) {
                    //if Role is missing in IDM, then add it to list roleToBeAddedToIdM
                    Role role = (Role) getByPublicKey(Role.class, roleName);
                    roleToBeAddedToIdM.add(role);
                }
            }
            //we export only specified roles
            roleDefinitions = _roleDefinitionExporter.export(roleToBeAddedToIdM, rolesToBeDeleted);
        }

        return roleDefinitions;
    }

    /**
     * Required collaborator, marked mandatory for configuration.
     */
    @Mandatory
    public void setRoleManager(RoleManager pRoleManager) {
        _roleManager = pRoleManager;
    }

    /**
     * Required group store used by most methods in this class.
     */
    @Mandatory
    public void setGroupManager(GroupManager pGroupManager) {
        _groupManager = pGroupManager;
    }

    /**
     * Optional; when it is never set, exportRoleDefinition throws.
     */
    @DontObfuscate
    public void setRoleDefinitionExporter(RoleDefinitionExporter pRoleDefinitionExporter) {
        _roleDefinitionExporter = pRoleDefinitionExporter;
    }

    /**
     * Optional injection; the map is stored as given, with keys as the container supplies them.
     */
    @Autowired(required=false)
    public void setSpecialAccessRightProviders(Map<String, SpecialAccessRightProvider> pSpecialAccessRightProviders) {
        _specialAccessRightProviders = pSpecialAccessRightProviders;
    }

    /**
     * Keys are type plus suffix; the LinkedHashMap keeps the injected order, which createRole and
     * deleteRole follow, and a second manager with the same type replaces the first.
     */
    @Autowired(required=false)
    public void setSpecialAccessRightManagers(List<SpecialAccessRightManager> pSpecialAccessRightManagers) {
        _specialAccessRightManagers = new LinkedHashMap<String, SpecialAccessRightManager>();
        for (SpecialAccessRightManager specialAccessRightManager : pSpecialAccessRightManagers) {
            _specialAccessRightManagers.put(specialAccessRightManager.getType() + SPECIAL_ACCESS_RIGHT_MANAGER, specialAccessRightManager);
        }
    }

    /**
     * Hierarchy that readAccessRight uses to look up authorities and walk their parents and
     * children.
     */
    public void setRoleHierarchy(RoleHierarchy pRoleHierarchy) {
        _roleHierarchy = pRoleHierarchy;
    }

    /**
     * Used by assignRolesToUser to check that the user exists.
     */
    public void setUserDetailsManager(UserDetailsManager pUserDetailsManager) {
        _userDetailsManager = pUserDetailsManager;
    }


    /**
     * Query support used by deleteAccessRightGroup.
     */
    public void setDaoSupport(DaoSupport pDaoSupport) {
        _daoSupport = pDaoSupport;
    }
}
