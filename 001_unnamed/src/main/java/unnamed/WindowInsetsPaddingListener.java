/*
 * Applies the top inset for type mask 7 to a view by adding it to a stored base height and a
 * stored base top padding.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int baseHeight;
    public final View view;
    public final int basePaddingTop;

    public WindowInsetsPaddingListener(View view, int baseHeight, int basePaddingTop) {
        this.baseHeight = baseHeight;
        this.view = view;
        this.basePaddingTop = basePaddingTop;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(7).top;
        // Starting from stored base values rather than current ones keeps repeated inset passes
        // from adding the inset twice. With baseHeight 56 and a top inset of 24, the height
        // becomes 80.
        int height = this.baseHeight;
        // A negative base height leaves the layout height untouched.
        if (height >= 0) {
            this.view.getLayoutParams().height = height + top;
            this.view.setLayoutParams(this.view.getLayoutParams());
        }
        this.view.setPadding(this.view.getPaddingLeft(), this.basePaddingTop + top, this.view.getPaddingRight(), this.view.getPaddingBottom());
        return insets;
    }
}
