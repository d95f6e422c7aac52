/*
 * Stand-in for the framework class com.lhs.ccb.sfw.utilities.NullConversion:
 * null tests, including the values that stand for null in primitives
 * (Long.MIN_VALUE for long, (char) 65535 for char).
 */
package com.lhs.ccb.sfw.utilities;

public final class NullConversion {

    private static final long NULL_LONG = Long.MIN_VALUE;
    private static final char NULL_CHAR = (char) 65535;

    private NullConversion() {
    }

    public static boolean isNull(Object pValue) {
        return pValue == null;
    }

    public static boolean isNull(long pValue) {
        return pValue == NULL_LONG;
    }

    public static boolean isNull(char pValue) {
        return pValue == NULL_CHAR;
    }
}
