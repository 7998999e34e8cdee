/*
 * Runnable that replaces only a view's bottom padding with the stored value, keeping the left, top
 * and right padding.
 */
package unnamed;

import android.view.View;

public final class PaddingRunnable implements Runnable {

    public final View view;
    public final int bottomPadding;

    public PaddingRunnable(View view, int i) {
        this.view = view;
        this.bottomPadding = i;
    }

    @Override
    public final void run() {
        int i = this.bottomPadding;
        try {
            this.view.setPadding(this.view.getPaddingLeft(), this.view.getPaddingTop(), this.view.getPaddingRight(), i);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
