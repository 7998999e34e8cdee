/*
 * Supplier that returns the view model's events, fetching them anew on every invoke rather than
 * caching them.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final PageViewModel viewModel;
    public ValueSupplier(PageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return this.viewModel.getEvents();
    }
}
