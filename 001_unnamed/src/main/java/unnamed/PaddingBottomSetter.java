/*
 * Runnable that changes only a view's bottom padding, keeping the other three sides.
 */
package unnamed;

import android.view.View;

public final class PaddingBottomSetter implements Runnable {
  public final int bottomPadding;
  public final View view;

  public PaddingBottomSetter(View view, int bottomPadding) {
    this.view = view;
    this.bottomPadding = bottomPadding;
  }

  @Override
  public void run() {
    int bottomPadding = this.bottomPadding;
    // Any Throwable is printed and swallowed, so failures never reach the thread running this.
    try {
      view.setPadding(
          view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
