/*
 * Turns a cursor-tracking context into a map for the "cursor" record type: toMap asks the
 * context's tracker to collect, records the resulting set under "cursor", then returns the map it
 * created.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.CursorTracker;

public final class CursorStrategy extends BaseStrategy {

    private static Set<Long> createCursorSet(CursorTracker tracker, Map<String, Integer> map) {
        tracker.collect();
        return new HashSet<>();
    }

    @Override
    public final Map toMap(Object obj) {
        CursorContext cursorContext = (CursorContext) obj;
        Map<String, Integer> hashMap = new HashMap<>();
        cursorContext.record("cursor", createCursorSet(cursorContext.cursorTracker, hashMap));
        return hashMap;
    }

    @Override
    public final String getTypeName() {
        return "cursor";
    }
}
