/*
 * Creates a MediaLoader on the first call and reuses it afterwards, using double-checked locking
 * on the lock object and the volatile instance field. The application context supplies the loader
 * through MediaLoaderFactory when it implements that interface; otherwise MediaLoader.Builder
 * builds a default one.
 */
package unnamed;

import android.content.Context;

public final class CacheHolder {
    public static final CacheHolder lock = new CacheHolder();
    public static volatile MediaLoader instance;

    public static final MediaLoader getInstance(Context context) {
        MediaLoader result = instance;
        if (result == null) {
            synchronized (lock) {
                // Re-read under the lock so a thread that waited here reuses the loader stored by
                // the thread that got the lock first.
                result = instance;
                if (result == null) {
                    Context appContext = context.getApplicationContext();
                    MediaLoaderFactory p = appContext instanceof MediaLoaderFactory ? (MediaLoaderFactory) appContext : null;
                    if (p != null) {
                        result = p.newMediaLoader();
                    } else {
                        result = new MediaLoader.Builder(context).build();
                    }
                    instance = result;
                }
            }
        }
        return result;
    }
}
