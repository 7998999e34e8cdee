package unnamed;

import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity;

public final class ReleaseSpaceDeleteAction implements NullaryFunction {
    public final FilterSet.Item item;
    public final ReleaseSpaceActivity activity;

    public ReleaseSpaceDeleteAction(ReleaseSpaceActivity activity, FilterSet.Item item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.activity.getViewModel().deleteItem(this.item);
        ReleaseSpaceActivity.refreshPreviewSelection(this.activity);
        return UnitValue.INSTANCE;
    }
}
