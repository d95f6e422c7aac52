/*
 * Stand-in for the framework interface com.lhs.ccb.sfw.security.UserI:
 * the read-only view of a user that services get from the ServiceContext.
 */
package com.lhs.ccb.sfw.security;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public interface UserI {

    String getUsername();

    boolean hasProtectionMode(char pProtectionMode);

    List<Character> getProtectionModes();

    boolean isOnlineUser();

    boolean isApplicationUser();

    Locale getLocale();

    Date getExpirationDate();
}
