/*
 * Compose-style remember helpers that keep one SubscriptionEffect per call site. Each helper
 * compares its key or keys with the composer, reads the remembered slot, and builds a new effect
 * from the factory only when a key changed or the slot was never filled. Otherwise the stored
 * effect survives recomposition unchanged.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class EffectsKt {

    public static final EffectScope SCOPE = new EffectScope();

    public EffectsKt() {
        super();
    }

    public static final void rememberLifecycleSubscription(LifecycleOwner firstOwner, LifecycleOwner secondOwner, UnaryFunction factory, Composer composer) {
        // both keys are always checked
        boolean changed = composer.changed(firstOwner) | composer.changed(secondOwner);
        Object nextSlot = composer.rememberedValue();
        // Empty marks a slot never written, as on first composition, so an effect is created even
        // when no key changed.
        if (changed || nextSlot == Composer.Companion.Empty) {
            nextSlot = new SubscriptionEffect(factory);
            composer.updateRememberedValue(nextSlot);
        }
        SubscriptionEffect subscription = (SubscriptionEffect) nextSlot;
    }

    public static final void rememberValueSubscription(Object key, UnaryFunction factory, Composer composer) {
        // Single-key variant; a change in this key alone replaces the stored effect.
        boolean changed = composer.changed(key);
        Object nextSlot = composer.rememberedValue();
        if (changed || nextSlot == Composer.Companion.Empty) {
            nextSlot = new SubscriptionEffect(factory);
            composer.updateRememberedValue(nextSlot);
        }
        SubscriptionEffect subscription = (SubscriptionEffect) nextSlot;
    }
}
