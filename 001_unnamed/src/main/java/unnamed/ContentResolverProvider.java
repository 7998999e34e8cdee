/*
 * Returns the ContentResolver of the Context held in a ValueBox, after BundleHelper.checkNotNull.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

public final class ContentResolverProvider implements vb0 {
    public final ValueBox contextHolder;

    public ContentResolverProvider(ValueBox contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object get() {
        // contextHolder.value must hold a Context, or this cast throws ClassCastException.
        ContentResolver resolver = ((Context) contextHolder.value).getContentResolver();
        BundleHelper.checkNotNull(resolver);
        return resolver;
    }
}
