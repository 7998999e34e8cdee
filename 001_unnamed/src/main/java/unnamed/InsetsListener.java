/*
 * Passes window insets for its layout to
 * EditLocationNearByListLayout.onApplyWindowInsets$lambda$0, then returns the same insets object
 * it received.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.module.location.views.EditLocationNearByListLayout;

public final class InsetsListener implements InsetsCallback {
    public final EditLocationNearByListLayout layout;

    @Override
    public final ViewInsets onApplyWindowInsets(View v, ViewInsets insets) {
        EditLocationNearByListLayout.onApplyWindowInsets$lambda$0(this.layout, v, insets);
        return insets;
    }

    public InsetsListener(EditLocationNearByListLayout editLocationNearByListLayout) {
        this.layout = editLocationNearByListLayout;
    }
}
