package com.ericsson.securityServer.manager;

import java.util.Map;

import org.springframework.security.core.GrantedAuthority;

/**
 * This interface defines the contract for all special access rights that are
 * not only expressed by a boolean value, but may require additional values.
 */
public interface SpecialAccessRight extends GrantedAuthority {

    /**
     * Returns additional values as a {@link Map}.
     * 
     * @return additional values as a {@link Map}.
     */
    public Map<String, Object> getValues();

}
