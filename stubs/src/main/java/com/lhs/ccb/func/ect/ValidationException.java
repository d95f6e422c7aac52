/*
 * Stand-in for the framework class com.lhs.ccb.func.ect.ValidationException:
 * a ComponentException raised when an input fails validation.
 */
package com.lhs.ccb.func.ect;

public class ValidationException extends ComponentException {

    public ValidationException(String pErrorCode) {
        super(pErrorCode);
    }

    public ValidationException(String pErrorCode, Object[] pArguments) {
        super(pErrorCode, pArguments);
    }
}
