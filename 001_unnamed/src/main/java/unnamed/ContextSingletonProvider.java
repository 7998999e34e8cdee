/*
 * Supplies the process-wide ContextSingleton, creating it lazily on the first get from the Context
 * held here.
 */
package unnamed;

import android.content.Context;

public final class ContextSingletonProvider implements ValueProvider {
    public final Context context;

    public ContextSingletonProvider(Context context) {
        this.context = context;
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        Context context = this.context;
        // Reading the static field makes sure the class is initialized first
        Registry registry = ContextSingleton.registry;
        ContextSingleton instance;
        // Locking on the ContextSingleton class makes the null check and the creation atomic, so
        // concurrent callers share one instance. Once it exists, later providers' Contexts are
        // ignored.
        synchronized (ContextSingleton.class) {
            if (ContextSingleton.instance == null) {
                ContextSingleton.Parts parts = new ContextSingleton.Parts(context);
                ContextSingleton.instance = new ContextSingleton(parts.first, parts.second, parts.third, parts.fourth, parts.fifth);
            }
            instance = ContextSingleton.instance;
        }
        return instance;
    }
}
