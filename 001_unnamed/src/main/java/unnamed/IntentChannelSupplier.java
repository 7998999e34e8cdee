/*
 * Function0 that returns the view model's intentChannel field, read at each call so that a
 * reassigned channel is seen.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IntentChannelSupplier implements Function0 {
    public final BaseViewModel viewModel;

    public IntentChannelSupplier(BaseViewModel baseViewModel) {
        this.viewModel = baseViewModel;
    }

    @Override
    public final Object invoke() {
        return this.viewModel.intentChannel;
    }
}
