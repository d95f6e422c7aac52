/*
 * Stand-in for the framework class com.lhs.ccb.func.ect.SystemException:
 * a runtime exception for technical failures.
 */
package com.lhs.ccb.func.ect;

public class SystemException extends RuntimeException {

    public SystemException(String pMessage) {
        super(pMessage);
    }
}
