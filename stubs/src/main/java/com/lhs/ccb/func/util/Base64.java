/*
 * Stand-in for the framework class com.lhs.ccb.func.util.Base64:
 * Base64 encoding through java.util.Base64.
 */
package com.lhs.ccb.func.util;

public final class Base64 {

    private Base64() {
    }

    public static String byteArrayToBase64(byte[] pBytes) {
        return java.util.Base64.getEncoder().encodeToString(pBytes);
    }
}
