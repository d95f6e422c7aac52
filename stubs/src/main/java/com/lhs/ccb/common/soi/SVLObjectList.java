/*
 * Stand-in for the framework class com.lhs.ccb.common.soi.SVLObjectList:
 * a list of SVLObjects in a command input.
 */
package com.lhs.ccb.common.soi;

import java.util.ArrayList;
import java.util.List;

public class SVLObjectList {

    private final List<SVLObject> _objects;

    public SVLObjectList(List<SVLObject> pObjects) {
        _objects = new ArrayList<>(pObjects);
    }

    public int size() {
        return _objects.size();
    }

    public SVLObject get(int pIndex) {
        return _objects.get(pIndex);
    }
}
