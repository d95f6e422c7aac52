/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.passwordPolicy.PasswordPolicyManager:
 * gives the password policy as the entries of a properties file (set in the wiring), read
 * on each call and kept in file order.
 */
package com.lhs.ccb.sfw.security.passwordPolicy;

import com.lhs.ccb.func.ect.ComponentException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class PasswordPolicyManager {

    private static final String ERROR_READING_FILE = "FUNC_FRMWK_SRV.id0203";

    private String _policyFile;

    public void setPolicyFile(String pPolicyFile) {
        _policyFile = pPolicyFile;
    }

    /**
     * @param pUserName
     *            not used: the policy is the same for every user
     * @return the policy entries in the order of the file
     * @throws ComponentException
     *             FUNC_FRMWK_SRV.id0203 with the file path when the file is missing or unreadable
     */
    public Map<String, String> getPasswordPolicyInfo(String pUserName) {
        if (_policyFile == null || !Files.isRegularFile(Paths.get(_policyFile))) {
            throw new ComponentException(ERROR_READING_FILE, new Object[] { _policyFile });
        }
        Path file = Paths.get(_policyFile);
        Map<String, String> entries = new LinkedHashMap<>();
        // Properties.load parses the file and hands each entry to put(), in file order.
        Properties properties = new Properties() {
            @Override
            public synchronized Object put(Object pKey, Object pValue) {
                entries.put((String) pKey, (String) pValue);
                return super.put(pKey, pValue);
            }
        };
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            throw new ComponentException(ERROR_READING_FILE, new Object[] { _policyFile });
        }
        return entries;
    }
}
