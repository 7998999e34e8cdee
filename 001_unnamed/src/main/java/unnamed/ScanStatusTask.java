/*
 * Applies one of four view setups to a ScanStatusFragment's multiplyView, chosen by type. It wires
 * click listeners to the fragment, starts a Lottie animation, or fills in the empty-state message.
 * Views are looked up through getBinding each time run executes, so the binding must exist when
 * the task runs.
 */
package unnamed;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.SkinLottieView;

public final class ScanStatusTask implements Runnable {

  public final int type;
  public final ScanStatusFragment presenter;

  public ScanStatusTask(int type, ScanStatusFragment presenter) {
    this.type = type;
    this.presenter = presenter;
  }

  @Override
  public final void run() {
    // Types outside 0–3 match no case and change nothing.
    switch (type) {
      case 0:
      case 2:
        ((PressedTextView) presenter.getBinding().multiplyView
                .findViewById(R.id.tvBack)).setOnClickListener(presenter);
        // Types 0 and 2 share the back-button wiring; only type 2 goes on to set the message.
        if (type != 2) {
          return;
        }
        TextView textView = (AppCompatTextView) presenter.getBinding().multiplyView
                .findViewById(R.id.tvEmptyMsg);
        BaseDataViewModel model = presenter.sharedViewModel;
        // Without a shared view model the message is set to null and shows empty.
        String content = null;
        if (null != model) {
          // dirty selects the similar-photo message; otherwise the repeat-photo message is used.
          if (model.dirty) {
            content  = presenter.getString(R.string.empty_similar_photo);
          } else {
            content = presenter.getString(R.string.empty_repeat_photo);
          }
        }
        textView.setText(content);
        break;
      case 1:
        ((PressedTextView) presenter.getBinding().multiplyView
                .findViewById(R.id.tvBack)).setOnClickListener(presenter);
        LottieAnimationView vLottite = (SkinLottieView) presenter.getBinding().multiplyView
                .findViewById(R.id.lvLottieImage);
        vLottite.playAnimation();
        break;
      // Type 3 wires both the back and re-check views to the fragment as click listener.
      case 3:
        ((AppCompatTextView) presenter.getBinding().multiplyView
                .findViewById(R.id.tvBack)).setOnClickListener(presenter);
        ((AppCompatTextView) presenter.getBinding().multiplyView
                .findViewById(R.id.tvReCheck)).setOnClickListener(presenter);
        break;
    }
  }
}
