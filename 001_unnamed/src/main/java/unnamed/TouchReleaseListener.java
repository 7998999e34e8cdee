/*
 * Touch listener that, on ACTION_UP (action 1), logs the playback state and releases the motion
 * photo; it returns false on every event, so the view still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchReleaseListener implements View.OnTouchListener {
    public final PlaybackController owner;

    public TouchReleaseListener(PlaybackController playbackController) {
        this.owner = playbackController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 1) {
            PlaybackController playbackController = this.owner;
            PlaybackController.logDebug("touch release detected: action=UP, state=" + playbackController.playbackState);
            playbackController.releaseMotionPhoto();
        }
        return false;
    }
}
