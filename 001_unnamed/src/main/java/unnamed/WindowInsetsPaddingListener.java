package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The top inset is added to the stored base height and base padding, so repeated inset dispatches
 * never accumulate.
 */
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
        View target = this.view;
        int height = this.baseHeight;
        // A negative base height leaves the layout height untouched.
        if (height >= 0) {
            // A base height of 56 with a top inset of 24 gives 80.
            target.getLayoutParams().height = height + top;
            // Reassigning the layout params makes the view request a new layout.
            target.setLayoutParams(target.getLayoutParams());
        }
        target.setPadding(target.getPaddingLeft(), this.basePaddingTop + top, target.getPaddingRight(), target.getPaddingBottom());
        return insets;
    }
}
