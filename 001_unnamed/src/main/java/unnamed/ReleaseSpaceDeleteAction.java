/*
 * Deferred action that applies a stored delete outcome to the activity's view model and then
 * refreshes the activity's preview selection.
 */
package unnamed;

import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity;

public final class ReleaseSpaceDeleteAction implements NullaryFunction {
    public final ReleaseSpaceViewModel.DeleteOutcome item;
    public final ReleaseSpaceActivity activity;

    public ReleaseSpaceDeleteAction(ReleaseSpaceActivity activity, ReleaseSpaceViewModel.DeleteOutcome item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.activity.getViewModel().applyDeleteOutcome(this.item);
        // This runs after the outcome is applied, so the refresh sees the updated model.
        this.activity.refreshPreviewSelection();
        return UnitValue.INSTANCE;
    }
}
