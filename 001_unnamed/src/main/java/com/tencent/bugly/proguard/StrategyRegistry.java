/*
 * Holds fixed parser groups keyed by integer, built once in the static initializer, and applies a
 * parser to a source by storing its parsed entry in a record set.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public final class StrategyRegistry {

    private static final Map<Integer, RecordParser[]> strategyMap;
    private static final RecordReader[] fallbackReaders;

    static {
        strategyMap = new HashMap<>();
        strategyMap.put(1, new RecordParser[]{
                new ProcessStrategy(),
                new MemoryStrategy(),
                new NetworkStrategy(),
                new BatteryStrategy(),
                new FileStrategy(),
                new SocketStrategy(),
                new ThreadInfoStrategy(),
                new LogStrategy(),
                new CpuStrategy()
        });
        strategyMap.put(2, new RecordParser[]{
                new ThreadStrategy()
        });
        fallbackReaders = new RecordReader[]{
                new CursorStrategy(),
                new CrashStrategy(),
                new ExceptionStrategy()
        };
    }

    /**
     * Only keys 1 and 2 are registered, so any other key yields null and callers must check before
     * iterating.
     */
    public static RecordParser[] getStrategies(int i) {
        return strategyMap.get(i);
    }

    public static void applyStrategy(RecordParser recordParser, RecordSet recordSet, RecordSource recordSource) {
        RecordEntry entry = recordParser.parse(recordSource);
        // Null results are dropped, and an entry whose key already exists replaces the earlier
        // one.
        if (entry != null) {
            recordSet.entries.put(entry.key, entry);
        }
    }
}
