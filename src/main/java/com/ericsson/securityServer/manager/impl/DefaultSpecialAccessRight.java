package com.ericsson.securityServer.manager.impl;

import com.ericsson.securityServer.manager.SpecialAccessRight;

import java.util.Map;
import java.util.Objects;

/**
 * A special access right of one type with its values; equal to any special access right with the
 * same type and values, so managers can find the one to remove.
 */
public class DefaultSpecialAccessRight implements SpecialAccessRight {

    /**
     * Fixed at 1 so serialized forms stay compatible while the fields keep their shape.
     */
    private static final long serialVersionUID = 1L;

    private final String _type;
    private final Map<String, Object> _values;

    public DefaultSpecialAccessRight(String pType, Map<String, Object> pValues) {
        _type = pType;
        // The map is kept as passed, not copied; changing it later changes equals and hashCode,
        // and an instance changed while in a hash set can no longer be found there.
        _values = pValues;
    }

    @Override
    public Map<String, Object> getValues() {
        return _values;
    }

    @Override
    public String getAuthority() {
        return _type;
    }

    @Override
    public boolean equals(Object pOther) {
        if (this == pOther) {
            return true;
        }
        // Accepts any SpecialAccessRight implementation and compares through its getters, so a
        // right built elsewhere with equal type and values matches this one.
        if (!(pOther instanceof SpecialAccessRight)) {
            return false;
        }
        SpecialAccessRight other = (SpecialAccessRight) pOther;
        return Objects.equals(_type, other.getAuthority())
                && Objects.equals(_values, other.getValues());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(_type, _values);
    }
}
