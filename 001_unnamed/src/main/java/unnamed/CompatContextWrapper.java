/*
 * Static check that, for a context that is neither this wrapper nor backed by WrappedResources,
 * reads its resources and the platform version without changing anything.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class CompatContextWrapper extends ContextWrapper {
    public static final Object placeholder = null;

    /**
     * The base context is null here.
     */
    protected CompatContextWrapper() {
        super(null);
    }

    public static void ensureCompatResources(Context context) {
        if (!(context instanceof CompatContextWrapper) && !(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            // Only reads the platform version; nothing is wrapped here.
            int i = VersionInfo.sdkInt;
        }
    }
}
