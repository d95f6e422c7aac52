/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.core.authority.ModuleGrantedAuthority:
 * an access right (MODULES row): module name as authority, permission code, description,
 * type, active indicator and the hierarchy edges to its parents and children.
 * Two modules are equal when name and permission code are (so that probes made as
 * new ModuleGrantedAuthority("PERMCODE", code) stay distinct in a set).
 */
package com.lhs.ccb.sfw.security.core.authority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.springframework.security.core.GrantedAuthority;

public class ModuleGrantedAuthority implements GrantedAuthority {

    private final String _authority;
    private final String _permCode;
    private String _description;
    private boolean _modifiable;
    private String _typeDesc;
    private Number _activeIndicator;
    private final Collection<GrantedAuthorityRelation> _parents = new ArrayList<GrantedAuthorityRelation>();
    private final Collection<GrantedAuthorityRelation> _children = new ArrayList<GrantedAuthorityRelation>();

    public ModuleGrantedAuthority(String pAuthority, String pPermCode) {
        _authority = pAuthority;
        _permCode = pPermCode;
    }

    @Override
    public String getAuthority() {
        return _authority;
    }

    public String getPermCode() {
        return _permCode;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        _description = pDescription;
    }

    public boolean isModifiable() {
        return _modifiable;
    }

    public void setModifiable(boolean pModifiable) {
        _modifiable = pModifiable;
    }

    public String getTypeDesc() {
        return _typeDesc;
    }

    public void setTypeDesc(String pTypeDesc) {
        _typeDesc = pTypeDesc;
    }

    public Number getActiveIndicator() {
        return _activeIndicator;
    }

    public void setActiveIndicator(Number pActiveIndicator) {
        _activeIndicator = pActiveIndicator;
    }

    /**
     * @return the edges to the parents, modifiable (the hierarchy fills it)
     */
    public Collection<GrantedAuthorityRelation> getParents() {
        return _parents;
    }

    /**
     * @return the edges to the children, modifiable (the hierarchy fills it)
     */
    public Collection<GrantedAuthorityRelation> getChildren() {
        return _children;
    }

    @Override
    public boolean equals(Object pOther) {
        if (!(pOther instanceof ModuleGrantedAuthority)) {
            return false;
        }
        ModuleGrantedAuthority other = (ModuleGrantedAuthority) pOther;
        return Objects.equals(_authority, other._authority) && Objects.equals(_permCode, other._permCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_authority, _permCode);
    }

    @Override
    public String toString() {
        return _authority + "(" + _permCode + ")";
    }
}
