/*
 * Click handler for the overflow show and hide buttons of a media3 UI controller.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.R;

public final class OverflowClickListener implements View.OnClickListener {
  public final OverflowController controller;

  public OverflowClickListener(OverflowController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View view) {
    OverflowController controller = this.controller;
    // Any pending hide is cancelled on every click; clicks from other views stop here with no
    // animation.
    controller.cancelHide();
    if (view.getId() == R.id.exo_overflow_show) {
      controller.showAnimator.start();
    } else if (view.getId() == R.id.exo_overflow_hide) {
      controller.hideAnimator.start();
    }
  }
}
