/*
 * Kotlin factory whose result depends on the constructor used: the no-argument one sets kind 1 and
 * yields a new ToastStrategy(1), while the StrategyOwner one sets kind 0 and yields a new
 * StrategyOwner.Holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.hjq.toast.ToastStrategy;

public final class StrategyProvider implements Function0 {
    public final int kind;

    public StrategyProvider() {
        kind = 1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    int mode = StrategyOwner.mode;
                    return new StrategyOwner.Holder();
                }
            default:
                return new ToastStrategy(1);
        }
    }

    public StrategyProvider(StrategyOwner owner) {
        kind = 0;
    }
}
