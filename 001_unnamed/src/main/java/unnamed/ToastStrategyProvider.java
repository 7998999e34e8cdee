/*
 * Kotlin Function0 that builds a new ToastStrategy with argument 1 on each call, so each call
 * returns a fresh instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.hjq.toast.ToastStrategy;

public final class ToastStrategyProvider implements Function0 {
    public ToastStrategyProvider() {}

    @Override
    public final Object invoke() {

        final ToastStrategy strategy = new ToastStrategy(1);

        return strategy;
    }
}
