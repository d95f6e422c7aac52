/*
 * Stand-in for the framework class com.lhs.ccb.sfw.utilities.DTOExceptionBuilder:
 * builds and throws the ValidationException for a wrong DTO attribute.
 */
package com.lhs.ccb.sfw.utilities;

import com.lhs.ccb.func.ect.ValidationException;

public class DTOExceptionBuilder {

    private final String _errorCode;
    private final String _cdfName;
    private String _applicationName;
    private String _attributeName;
    private String _dtoName;
    private String _errorMessageSuffix;

    public DTOExceptionBuilder(String pErrorCode, String pCdfName) {
        _errorCode = pErrorCode;
        _cdfName = pCdfName;
    }

    public DTOExceptionBuilder setApplicationName(String pApplicationName) {
        _applicationName = pApplicationName;
        return this;
    }

    public DTOExceptionBuilder setAttributeName(String pAttributeName) {
        _attributeName = pAttributeName;
        return this;
    }

    public DTOExceptionBuilder setDtoName(String pDtoName) {
        _dtoName = pDtoName;
        return this;
    }

    public DTOExceptionBuilder setErrorMessageSuffix(String pErrorMessageSuffix) {
        _errorMessageSuffix = pErrorMessageSuffix;
        return this;
    }

    /**
     * Throws the ValidationException with the error code and the CDF name as its argument.
     */
    public void throwException() {
        throw new ValidationException(_errorCode, new Object[] { _cdfName });
    }
}
