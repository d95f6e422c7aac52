/*
 * Stand-in for the framework class com.lhs.ccb.func.ect.ComponentException:
 * a runtime exception carrying an error code and its arguments; the message is the
 * code's text from the ErrorDictionary.
 */
package com.lhs.ccb.func.ect;

import java.util.Locale;

public class ComponentException extends RuntimeException {

    private static final Object[] NO_ARGUMENTS = new Object[0];

    private final String _errorCode;
    private final Object[] _arguments;

    public ComponentException(String pErrorCode) {
        this(pErrorCode, null);
    }

    public ComponentException(String pErrorCode, Object[] pArguments) {
        super(pErrorCode);
        _errorCode = pErrorCode;
        _arguments = pArguments == null ? NO_ARGUMENTS : pArguments;
    }

    public String getErrorCode() {
        return _errorCode;
    }

    /**
     * @return the arguments of the error code, never null
     */
    public Object[] getArguments() {
        return _arguments;
    }

    @Override
    public String getMessage() {
        return ErrorDictionary.getInstance().getErrorMessage(_errorCode, _arguments, Locale.getDefault());
    }
}
