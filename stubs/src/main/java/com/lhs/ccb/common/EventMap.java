/*
 * Stand-in for the framework class com.lhs.ccb.common.EventMap:
 * the map of values a service context keeps.
 */
package com.lhs.ccb.common;

import java.util.HashMap;
import java.util.Map;

public class EventMap extends HashMap<Object, Object> {

    public Map<Object, Object> getInternalMap() {
        return this;
    }
}
