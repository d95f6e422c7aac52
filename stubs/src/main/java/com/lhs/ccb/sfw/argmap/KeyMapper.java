/*
 * Stand-in for the framework class com.lhs.ccb.sfw.argmap.KeyMapper:
 * maps keys (e.g. "ROLE") to the domain classes registered under them.
 */
package com.lhs.ccb.sfw.argmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KeyMapper {

    private static final KeyMapper INSTANCE = new KeyMapper();

    private final Map<String, Class<?>> _classMappings = new ConcurrentHashMap<>();

    private KeyMapper() {
    }

    public static KeyMapper getInstance() {
        return INSTANCE;
    }

    public void registerClassMapping(String pKey, Class<?> pClass) {
        _classMappings.put(pKey, pClass);
    }
}
