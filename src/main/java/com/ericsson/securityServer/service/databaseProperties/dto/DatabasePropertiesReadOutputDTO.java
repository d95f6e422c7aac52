/*
 * Carries the module's connection settings as three strings. Nothing here encodes, decodes or
 * checks them, so each field holds exactly what the producer set.
 */
package com.ericsson.securityServer.service.databaseProperties.dto;

import com.lhs.ccb.sfw.remoting.annotations.DTO;
import com.lhs.ccb.sfw.service.support.ValidateableDTO;

/**
 * Database name, module user and the module password encrypted and Base64 encoded.
 */
@DTO
public class DatabasePropertiesReadOutputDTO implements ValidateableDTO {

    protected String databaseName;
    protected String user;
    /**
     * Stored and returned as given, so a reader must Base64-decode and decrypt it itself.
     */
    protected String password;

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String pDatabaseName) {
        databaseName = pDatabaseName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String pUser) {
        user = pUser;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String pPassword) {
        password = pPassword;
    }

    @Override
    public void validate() {
    }

}
