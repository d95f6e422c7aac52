/*
 * Stand-in for the framework class com.lhs.ccb.sfw.security.core.context.SecurityContextHelper:
 * access to the principal of the current Spring Security authentication.
 */
package com.lhs.ccb.sfw.security.core.context;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SecurityContextHelper {

    private SecurityContextHelper() {
    }

    /**
     * @return the principal of the current authentication if it is an instance of pType, else null
     */
    public static Object getPrincipal(Class<?> pType) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null) {
            return null;
        }
        Object principal = authentication.getPrincipal();
        return pType.isInstance(principal) ? principal : null;
    }
}
