package com.ericsson.securityServer.manager;

import com.ericsson.securityServer.domain.Role;

import java.util.List;

/**
 * This interface defines the contract for manager providing special access
 * rights.
 */
public interface SpecialAccessRightProvider {

    /**
     * Return all {@link SpecialAccessRight}s granted to the given role.
     * 
     * @param pRole
     *            the {@link Role} to retrieve the {@link SpecialAccessRight}s
     *            for
     * @return all {@link SpecialAccessRight}s granted to the given role
     */
    public List<SpecialAccessRight> getAccessRights(Role pRole);

    /**
     * Returns the type of {@link SpecialAccessRight}s retrieved from this
     * provider.
     * 
     * @return the type of {@link SpecialAccessRight}s retrieved from this
     *         provider
     */
    public String getType();
}
