/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.authentication.AuthenticationRequestPopulator:
 * makes an authentication request from login information.
 */
package com.lhs.ccb.sfw.security.authentication;

import java.util.Map;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

public class AuthenticationRequestPopulator {

    public static final String USER = "USER";
    public static final String PASSWORD = "PASSWORD";

    /**
     * @return a name and password request from the values of the keys "USER" and "PASSWORD"
     */
    public UsernamePasswordAuthenticationToken createAuthenticationRequest(Map<String, Object> pLoginInformation) {
        Object user = pLoginInformation.get(USER);
        Object password = pLoginInformation.get(PASSWORD);
        return new UsernamePasswordAuthenticationToken(user == null ? null : user.toString(),
                password == null ? null : password.toString());
    }
}
