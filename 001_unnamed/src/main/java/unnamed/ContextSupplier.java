/*
 * Each get call builds a new ContextResource from the stored context and a new ResourceOptions.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements ValueProvider {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return new ContextResource(this.context, new ResourceOptions());
    }
}
