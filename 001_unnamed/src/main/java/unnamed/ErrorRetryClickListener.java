/*
 * Click listener that ignores the clicked view and runs the stored Function0 on every click,
 * dropping its return value; a null callback throws when clicked.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

import com.lorviro.nativevideo.modules.media.video.views.VideoStateView;
import com.lorviro.player.widget.enums.VideoErrorType;

import java.util.Set;

public final class ErrorRetryClickListener implements View.OnClickListener {
    public final Function0 callback;

    public ErrorRetryClickListener(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final void onClick(View unused) {
        Set<VideoErrorType> set = VideoStateView.FALLBACK_ERROR_TYPES;
        this.callback.invoke();
    }
}
