/*
 * Kotlin factory function that returns a new ToastStrategy built with argument 0 on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.hjq.toast.ToastStrategy;

public final class ToastStrategyFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ToastStrategy(0);
    }
}
