/*
 * Stand-in for the framework's implementation of
 * com.lhs.ccb.sfw.security.access.hierarchicalroles.RoleHierarchy: the access right hierarchy
 * read on each call (no cache) from MODULES, MODULES_HIERARCHY and ROLEACCESS through a
 * JdbcTemplate, as ModuleGrantedAuthority objects linked by GrantedAuthorityRelation edges.
 * A role reaches the modules it is granted in ROLEACCESS and their descendants; a module reaches
 * itself and its descendants.
 */
package com.lhs.ccb.sfw.security.access.hierarchicalroles;

import com.lhs.ccb.sfw.security.core.authority.GrantedAuthorityRelation;
import com.lhs.ccb.sfw.security.core.authority.ModuleGrantedAuthority;
import com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.core.GrantedAuthority;

public class JdbcRoleHierarchy implements RoleHierarchy {

    private final JdbcTemplate _jdbcTemplate;

    public JdbcRoleHierarchy(DataSource pDataSource) {
        _jdbcTemplate = new JdbcTemplate(pDataSource);
    }

    /**
     * @return the module with that name (MODULENAME), or null
     */
    @Override
    public GrantedAuthority getAuthority(Class pType, String pName) {
        checkType(pType);
        return readModules().get(pName);
    }

    /**
     * @return all modules, ordered by name
     */
    @Override
    public Collection getAllAuthorities(Class pType) {
        checkType(pType);
        return new ArrayList<ModuleGrantedAuthority>(readModules().values());
    }

    /**
     * Returns the given authorities plus, for each role authority, the modules its ROLE_ID is
     * granted in ROLEACCESS and all their descendants, and for each module authority that module
     * (found by name, else by perm code) and its descendants. A module authority that matches no
     * module is returned as it is; one that matches stands for the matched module(s).
     */
    @Override
    public Collection<? extends GrantedAuthority> getReachableGrantedAuthorities(Collection<? extends GrantedAuthority> pAuthorities) {
        Set<GrantedAuthority> reachable = new LinkedHashSet<GrantedAuthority>();
        if (pAuthorities == null || pAuthorities.isEmpty()) {
            return reachable;
        }
        Map<String, ModuleGrantedAuthority> modules = readModules();
        for (GrantedAuthority authority : pAuthorities) {
            if (authority instanceof ModuleGrantedAuthority) {
                List<ModuleGrantedAuthority> matches = findModules(modules, (ModuleGrantedAuthority) authority);
                if (matches.isEmpty()) {
                    reachable.add(authority);
                }
                for (ModuleGrantedAuthority module : matches) {
                    addWithDescendants(module, reachable);
                }
            } else {
                reachable.add(authority);
                if (authority instanceof RoleGrantedAuthority) {
                    List<String> granted = _jdbcTemplate.queryForList("SELECT MODULENAME FROM ROLEACCESS WHERE ROLE_ID = ?",
                            String.class, ((RoleGrantedAuthority) authority).getId());
                    for (String moduleName : granted) {
                        ModuleGrantedAuthority module = modules.get(moduleName);
                        if (module != null) {
                            addWithDescendants(module, reachable);
                        }
                    }
                }
            }
        }
        return reachable;
    }

    private static List<ModuleGrantedAuthority> findModules(Map<String, ModuleGrantedAuthority> pModules, ModuleGrantedAuthority pAuthority) {
        List<ModuleGrantedAuthority> matches = new ArrayList<ModuleGrantedAuthority>();
        ModuleGrantedAuthority byName = pModules.get(pAuthority.getAuthority());
        if (byName != null) {
            matches.add(byName);
        } else if (pAuthority.getPermCode() != null) {
            for (ModuleGrantedAuthority module : pModules.values()) {
                if (pAuthority.getPermCode().equals(module.getPermCode())) {
                    matches.add(module);
                }
            }
        }
        return matches;
    }

    private static void addWithDescendants(ModuleGrantedAuthority pModule, Set<GrantedAuthority> pReachable) {
        if (!pReachable.add(pModule)) {
            return;
        }
        for (GrantedAuthorityRelation relation : pModule.getChildren()) {
            addWithDescendants((ModuleGrantedAuthority) relation.getChild(), pReachable);
        }
    }

    private static void checkType(Class pType) {
        if (pType == null || !pType.isAssignableFrom(ModuleGrantedAuthority.class)) {
            throw new IllegalArgumentException("Only ModuleGrantedAuthority is kept in the hierarchy, not " + pType);
        }
    }

    /**
     * @return the modules by name (ordered by name), linked by the MODULES_HIERARCHY edges
     */
    private Map<String, ModuleGrantedAuthority> readModules() {
        Map<String, ModuleGrantedAuthority> modules = new LinkedHashMap<String, ModuleGrantedAuthority>();
        _jdbcTemplate.query("SELECT MODULENAME, PERM_CODE, DESCRIPTION, MODULENUMBER, MODIFIABLE, ACTIVE_INDICATOR FROM MODULES ORDER BY MODULENAME",
                pResultSet -> {
                    ModuleGrantedAuthority module = new ModuleGrantedAuthority(pResultSet.getString("MODULENAME"), pResultSet.getString("PERM_CODE"));
                    module.setDescription(pResultSet.getString("DESCRIPTION"));
                    Number type = (Number) pResultSet.getObject("MODULENUMBER");
                    module.setTypeDesc(type == null ? null : type.intValue() < 0 ? "S2V" : type.intValue() == 0 ? "GRP" : "SAV");
                    module.setModifiable("X".equals(pResultSet.getString("MODIFIABLE")));
                    module.setActiveIndicator((Number) pResultSet.getObject("ACTIVE_INDICATOR"));
                    modules.put(module.getAuthority(), module);
                });
        _jdbcTemplate.query("SELECT PARENT, CHILD, GRPPERM FROM MODULES_HIERARCHY ORDER BY PARENT, CHILD",
                pResultSet -> {
                    ModuleGrantedAuthority parent = modules.get(pResultSet.getString("PARENT"));
                    ModuleGrantedAuthority child = modules.get(pResultSet.getString("CHILD"));
                    if (parent != null && child != null) {
                        long permission = pResultSet.getLong("GRPPERM");
                        GrantedAuthorityRelation relation = new GrantedAuthorityRelation(parent, child, pResultSet.wasNull() ? null : permission);
                        parent.getChildren().add(relation);
                        child.getParents().add(relation);
                    }
                });
        return modules;
    }
}
