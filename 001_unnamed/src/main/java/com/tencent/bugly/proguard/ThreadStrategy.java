/*
 * Maps a list of thread entries to counts for the "thread" record type, keyed by group and name.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ThreadStrategy extends BaseListStrategy {
    @Override
    public final Map toMap(Object obj) {
        List<ThreadEntry> list = (List<ThreadEntry>) obj;
        Map<String, Integer> map = new HashMap<>();
        for (ThreadEntry threadEntry : list) {
            // A thread in group "main" named "worker" gives the key "/main/worker".
            BaseListStrategy.incrementCount(map, "/" + threadEntry.group + "/" + threadEntry.name);
        }
        return map;
    }

    @Override
    public final String getTypeName() {
        return "thread";
    }
}
