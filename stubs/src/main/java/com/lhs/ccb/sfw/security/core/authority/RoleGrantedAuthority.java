/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.core.authority.RoleGrantedAuthority:
 * a role held by a user, with the role's database id (-1 when the role has no database row).
 * Two roles are equal when their names are.
 */
package com.lhs.ccb.sfw.security.core.authority;

import java.util.Objects;

import org.springframework.security.core.GrantedAuthority;

public class RoleGrantedAuthority implements GrantedAuthority {

    private final long _id;
    private final String _name;

    public RoleGrantedAuthority(long pId, String pName) {
        _id = pId;
        _name = pName;
    }

    public long getId() {
        return _id;
    }

    @Override
    public String getAuthority() {
        return _name;
    }

    @Override
    public boolean equals(Object pOther) {
        return pOther instanceof RoleGrantedAuthority
                && Objects.equals(_name, ((RoleGrantedAuthority) pOther)._name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(_name);
    }

    @Override
    public String toString() {
        return _name;
    }
}
