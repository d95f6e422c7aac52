/*
 * Returns the database connection details for a named module, taken from the JDBC login
 * properties. The database name is shared, while the user and password are looked up under keys
 * prefixed with the module name. All three are mandatory. The password is encrypted with an RSA
 * public key read from a file and Base64-encoded before it leaves the method. The key reader and
 * the encryption helper must be injected through their mandatory setters before the first call.
 */
package com.ericsson.securityServer.service.impl;

import com.ericsson.securityServer.service.DatabasePropertiesService;
import com.ericsson.securityServer.service.databaseProperties.dto.DatabasePropertiesReadOutputDTO;
import com.lhs.ccb.func.config.annotation.Mandatory;
import com.lhs.ccb.func.ect.ComponentException;
import com.lhs.ccb.func.security.KeyReader;
import com.lhs.ccb.func.security.SecurityUtil;
import com.lhs.ccb.func.util.Base64;
import com.lhs.ccb.sfw.application.JdbcLogin;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.util.Properties;

import org.springframework.stereotype.Service;

@SOICommandAdapter
@Service("databasePropertiesService")
public class DatabasePropertiesServiceImpl implements DatabasePropertiesService {
    /**
     * Passed to the key reader on every call, and also quoted in the error message when reading
     * fails.
     */
    private static final String PUBLIC_KEY_FILE = "databasePropertiesServicePublic.key";
    
    private KeyReader _RSAKeyReader;
    private SecurityUtil _RSASecurityUtil;
    
    @SOICommand(name = "DATABASE_PROPERTIES.READ", version = "CMD_1_0")
    @Override
    public DatabasePropertiesReadOutputDTO readDatabaseProperties(String pModuleName) {
        Properties databaseProperties = JdbcLogin.getInstance().getProperties();
        
        DatabasePropertiesReadOutputDTO output = new DatabasePropertiesReadOutputDTO();
        output.setDatabaseName(getPropertyValue(databaseProperties, "databaseName", true));
        // Keys are built from the module name, e.g. module "billing" is looked up as
        // "billing.user" and "billing.password".
        output.setUser(getPropertyValue(databaseProperties, pModuleName + ".user", true));
        // Being mandatory, a missing password throws here before any key is read or any encryption
        // is attempted.
        String password = getPropertyValue(databaseProperties, pModuleName + ".password", true);
        try {
            // The public key is read anew on each call rather than cached.
            PublicKey publicKey = _RSAKeyReader.getPublicKey(PUBLIC_KEY_FILE);
            byte[] passwordEncryptedBytes = _RSASecurityUtil.getEncryptedBytes(password.getBytes(), publicKey);
            String passwordEncryptedStrBase64 = Base64.byteArrayToBase64(passwordEncryptedBytes);
            output.setPassword(passwordEncryptedStrBase64);
        } catch (IOException e) {
            throw new ComponentException("Error reading public key " + PUBLIC_KEY_FILE);
        } catch (GeneralSecurityException e) {
            throw new ComponentException("Error during encryption");
        }
        
        return output;
    }

    /**
     * Returns the raw property value; an empty string counts as present. A missing mandatory
     * property raises ComponentException with the property name and "database.properties" as
     * arguments, while a missing optional one yields null.
     */
    protected String getPropertyValue(Properties pDatabaseProperties, String pPropertyName, boolean pMandatory) {
        String propertyValue = pDatabaseProperties.getProperty(pPropertyName);
        if(propertyValue == null && pMandatory) {
            throw new ComponentException("SECSERVER.MandatoryPropertyNotFound", new Object[] { pPropertyName, "database.properties" });
        }
        return propertyValue;
    }


    @Mandatory
    public void setRSAKeyReader(KeyReader pRSAKeyReader) {
        _RSAKeyReader = pRSAKeyReader;
    }

    @Mandatory
    public void setRSASecurityUtil(SecurityUtil pRSASecurityUtil) {
        _RSASecurityUtil = pRSASecurityUtil;
    }
}
