/*
 * View visitor that returns the boolean from ViewUtils.a for each visited view.
 */
package unnamed;

import android.view.View;

import io.flutter.util.ViewUtils;

public final class ViewVisibilityVisitor implements ViewUtils.ViewVisitor {
    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public final boolean run(View view) {
        return ViewUtils.a(view);
    }
}
