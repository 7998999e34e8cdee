package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowContentIfAdded implements Function0 {
    public final PreviewFragment previewFragment;
    public ShowContentIfAdded(PreviewFragment previewFragment) {
        this.previewFragment = previewFragment;
    }

    @Override
    public final Object invoke() {
        PreviewFragment fragment = this.previewFragment;
        // A fragment no longer added never reaches its view model.
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        fragment.getViewModel().showContent();
        return Unit.INSTANCE;
    }
}
