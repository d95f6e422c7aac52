/*
 * Stand-in for the framework class com.lhs.ccb.common.xml.XMLCommandTraceWriter:
 * keeps the names of attributes whose values a command trace must mask.
 */
package com.lhs.ccb.common.xml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class XMLCommandTraceWriter {

    private static final Set<String> HIDDEN_STRING_ATTRIBUTES = ConcurrentHashMap.newKeySet();

    private XMLCommandTraceWriter() {
    }

    /**
     * Adds the first pCount names of pNames to the hidden attributes.
     */
    public static void addHiddenStringAttributes(String[] pNames, int pCount) {
        for (int i = 0; i < pCount; i++) {
            HIDDEN_STRING_ATTRIBUTES.add(pNames[i]);
        }
    }
}
