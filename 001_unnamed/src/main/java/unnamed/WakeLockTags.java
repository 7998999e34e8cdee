/*
 * Holds a singleton and a weak-keyed map from wake locks to tag strings; an entry goes away once
 * its lock is garbage collected.
 */
package unnamed;

import android.os.PowerManager;

import java.util.WeakHashMap;

public final class WakeLockTags {

    public static final WakeLockTags INSTANCE = new WakeLockTags();

    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLockTags = new WeakHashMap<>();
}
