/*
 * Callback that asks the fragment's view model to show content only while the fragment is added;
 * when the fragment is not added it does nothing, and it returns Unit either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowContentIfAdded implements Function0 {
    public final AbstractPreviewFragment<?, ?> previewFragment;
    public ShowContentIfAdded(AbstractPreviewFragment<?, ?> previewFragment) {
        this.previewFragment = previewFragment;
    }

    @Override
    public final Object invoke() {
        AbstractPreviewFragment<?, ?> fragment = this.previewFragment;
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        fragment.getViewModel().showContent();
        return Unit.INSTANCE;
    }
}
