/*
 * Click handler that ignores the clicked view and shows a missing-internal-subtitle tip through
 * ToastUtils.
 */
package unnamed;

import android.view.View;

import com.lorviro.nativevideo.R;

public final class MissingSubtitleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        ToastUtils.showTip(R.string.cloud_play_missing_internal_subtitle_tips);
    }
}
