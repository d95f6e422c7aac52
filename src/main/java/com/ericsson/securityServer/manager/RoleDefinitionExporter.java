package com.ericsson.securityServer.manager;

import com.ericsson.securityServer.domain.Role;

import java.util.List;

/**
 * This interface defines all method to export {@link Role}s as a {@link byte}
 * array.
 * 
 */
public interface RoleDefinitionExporter {

    /**
     * Exports the given {@link Role}s and {@link Role} Names as {@link byte}
     * array.
     * 
     * @param pRolesNotExistingInIdM
     *            list of {@link Role}s
     * @param pRolesOnlyExistingInIdM
     *            list of {@link Role} names
     * @return the exported {@link Role}s and {@link Role} names as {@link byte}
     *         array.
     */
    public byte[] export(List<Role> pRolesNotExistingInIdM, List<String> pRolesOnlyExistingInIdM);
}
