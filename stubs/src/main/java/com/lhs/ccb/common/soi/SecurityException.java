/*
 * Stand-in for the framework class com.lhs.ccb.common.soi.SecurityException:
 * a ComponentException for refused access.
 */
package com.lhs.ccb.common.soi;

import com.lhs.ccb.func.ect.ComponentException;

public class SecurityException extends ComponentException {

    public SecurityException(String pErrorCode, Object[] pArguments) {
        super(pErrorCode, pArguments);
    }
}
