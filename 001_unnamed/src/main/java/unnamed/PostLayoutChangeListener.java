/*
 * Posts the guide popup's runnable onto its anchor view whenever the observed view's bounds
 * change.
 */
package unnamed;

import android.view.View;

public final class PostLayoutChangeListener implements View.OnLayoutChangeListener {
    public final AiSearchGuidePopup popup;

    public PostLayoutChangeListener(AiSearchGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only react when the bounds actually changed.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return;
        }
        AiSearchGuidePopup popup = this.popup;
        // Posted rather than run directly, so it executes later from the anchor view's message
        // queue instead of inside this layout callback.
        popup.anchorView.post(new GuidePopupRunnable(popup, 0));
    }
}
