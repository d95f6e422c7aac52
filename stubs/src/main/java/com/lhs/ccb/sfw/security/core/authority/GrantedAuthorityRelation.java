/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.core.authority.GrantedAuthorityRelation:
 * an edge of the access right hierarchy (MODULES_HIERARCHY row) from a parent to a child,
 * with the permission of the edge (GRPPERM).
 */
package com.lhs.ccb.sfw.security.core.authority;

import org.springframework.security.core.GrantedAuthority;

public class GrantedAuthorityRelation {

    private final GrantedAuthority _parent;
    private final GrantedAuthority _child;
    private final Long _permission;

    public GrantedAuthorityRelation(GrantedAuthority pParent, GrantedAuthority pChild, Long pPermission) {
        _parent = pParent;
        _child = pChild;
        _permission = pPermission;
    }

    public GrantedAuthority getParent() {
        return _parent;
    }

    public GrantedAuthority getChild() {
        return _child;
    }

    public Long getPermission() {
        return _permission;
    }
}
