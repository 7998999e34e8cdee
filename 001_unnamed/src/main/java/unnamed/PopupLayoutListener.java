/*
 * Repositions the control view's popup window when its anchor view changes size while the popup is
 * showing.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.media3.ui.PlayerControlView;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final PlayerControlView controlView;

    public PopupLayoutListener(PlayerControlView playerControlView) {
        this.controlView = playerControlView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PlayerControlView playerControlView = this.controlView;
        int margin = playerControlView.x;
        PopupWindow popupWindow = playerControlView.w;
        // Only a change in width or height counts, so a move that keeps the same size is ignored,
        // as is any change while the popup is hidden.
        if ((right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) || !popupWindow.isShowing()) {
            return;
        }
        playerControlView.u();
        // x right-aligns the popup inside the control view with a margin gap, so width 1000, popup
        // 300 and margin 20 give 680. y lifts the popup by its own height plus the margin, and -1
        // keeps its current size.
        popupWindow.update(view, playerControlView.getWidth() - popupWindow.getWidth() - margin, (-popupWindow.getHeight()) - margin, -1, -1);
    }
}
