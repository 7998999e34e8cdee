/*
 * Defers CacheLoader.load with a captured key, context, request and mode, so the work can be
 * submitted anywhere a Callable is accepted. call returns the result of load unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CacheLoadCallable implements Callable {
    public final String key;
    public final Context context;
    public final CacheRequest options;
    public final int mode;

    public CacheLoadCallable(String key, Context context, CacheRequest options, int mode) {
        this.key = key;
        this.context = context;
        this.options = options;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        return CacheLoader.load(this.key, this.context, this.options, this.mode);
    }
}
