/*
 * Stand-in for the framework class com.lhs.ccb.common.soi.SVLNullConversion:
 * the null test for values of command inputs.
 */
package com.lhs.ccb.common.soi;

public final class SVLNullConversion {

    private SVLNullConversion() {
    }

    public static boolean isNull(Object pValue) {
        return pValue == null;
    }
}
