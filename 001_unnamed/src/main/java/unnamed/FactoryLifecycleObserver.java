/*
 * Creates an EffectHandle from the factory in onCreate and disposes it in onDestroy; onStart does
 * nothing.
 */
package unnamed;

public final class FactoryLifecycleObserver implements EffectObserver {
    public EffectHandle disposable;
    public final Function1<EffectScope, EffectHandle> factory;

    public FactoryLifecycleObserver(Function1<? super EffectScope, ? extends EffectHandle> factory) {
        this.factory = (Function1<EffectScope, EffectHandle>) factory;
    }

    @Override
    public final void onCreate() {
        this.disposable = this.factory.invoke(DefaultEffectScope.INSTANCE);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onDestroy() {
        EffectHandle handle = this.disposable;
        if (handle != null) {
            handle.dispose();
        }
        // Cleared so a second onDestroy does not dispose the same handle again.
        this.disposable = null;
    }
}
