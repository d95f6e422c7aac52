package com.ericsson.securityServer.protectionmode;

/**
 * Enumeration for possible protection classifications.
 */
public enum ProtectionClassification {
    /**
     * NORMAL uses char 65535 as its "no code" value; the converter writes it as an empty string
     * and reads null back as it.
     */
    EMPLOYEE('E', false, true, true), VIP('V', true, true, true), NORMAL((char) 65535, false, false, false);

    private final char _code;

    private final boolean _readProtected;

    private final boolean _financialProtected;

    private final boolean _writeProtected;

    /**
     * Constructor for ProtectionClassification.
     * 
     * @param pCode
     *            code of the ProtectionClassification
     * @param pIsReadProtected
     *            true, if the PC defines read protection
     * @param pIsFinacialProtected
     *            true, if the PC defines financial protection
     * @param pIsWriteProtected
     *            true, if the PC defines write protection
     */
    ProtectionClassification(final char pCode, final boolean pIsReadProtected, final boolean pIsFinacialProtected, final boolean pIsWriteProtected) {
        _code = pCode;
        _readProtected = pIsReadProtected;
        // The constructor's argument order is read, financial, write, which differs from the field
        // order here.
        _writeProtected = pIsWriteProtected;
        _financialProtected = pIsFinacialProtected;
    }

    /**
     * Returns true, if the {@link ProtectionClassification} defines write protection.
     * 
     * @return true, if the {@link ProtectionClassification} defines write protection
     */
    public boolean isWriteProtected() {
        return _writeProtected;
    }

    /**
     * Returns true, if the {@link ProtectionClassification} defines read protection.
     * 
     * @return true, if the {@link ProtectionClassification} defines read protection
     */
    public boolean isReadProtected() {
        return _readProtected;
    }

    /**
     * Returns true, if the {@link ProtectionClassification} defines financial protection.
     * 
     * @return true, if the {@link ProtectionClassification} defines financial protection
     */
    public boolean isFinancialProtected() {
        return _financialProtected;
    }

    /**
     * Returns the protection classification code.
     * 
     * @return the single character protection code
     */
    public char getCode() {
        return _code;
    }

    /**
     * Returns the protection classification by its code. If the code does not exists {@link #NORMAL} is returned.
     * 
     * @param pProtectionClassificationCode
     *            the protection classification code
     * @return the protection classification by its code
     */
    public static ProtectionClassification getProtectionClassificationByCode(final char pProtectionClassificationCode) {
        // Linear scan over the three constants; an unknown code falls back to NORMAL instead of
        // failing.
        for (ProtectionClassification value : values()) {
            if (value.getCode() == pProtectionClassificationCode) {
                return value;
            }
        }
        // Example: code 'X' or 65535 both yield NORMAL.
        return NORMAL;
    }
    
}
