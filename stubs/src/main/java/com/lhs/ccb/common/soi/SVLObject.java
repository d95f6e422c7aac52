/*
 * Stand-in for the framework class com.lhs.ccb.common.soi.SVLObject:
 * the named values of a command input, backed by a map. A value that is a list of maps
 * is held as an SVLObjectList of SVLObjects.
 */
package com.lhs.ccb.common.soi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SVLObject {

    private final Map<String, Object> _values = new LinkedHashMap<>();

    public SVLObject(Map<String, ?> pValues) {
        if (pValues != null) {
            for (Map.Entry<String, ?> entry : pValues.entrySet()) {
                _values.put(entry.getKey(), convert(entry.getValue()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object pValue) {
        if (!(pValue instanceof List)) {
            return pValue;
        }
        List<SVLObject> objects = new ArrayList<>();
        for (Object element : (List<?>) pValue) {
            if (!(element instanceof Map)) {
                return pValue;
            }
            objects.add(new SVLObject((Map<String, ?>) element));
        }
        return new SVLObjectList(objects);
    }

    /**
     * @return the list held under the name, or null when there is none
     */
    public SVLObjectList getSVLObjectList(String pName) {
        Object value = _values.get(pName);
        return value instanceof SVLObjectList ? (SVLObjectList) value : null;
    }

    /**
     * @return the string held under the name, or null when there is none
     */
    public String getStringValue(String pName) {
        Object value = _values.get(pName);
        return value instanceof String ? (String) value : null;
    }

    public Object getValue(String pName) {
        return _values.get(pName);
    }
}
