/*
 * Shows or hides a loading indicator in the control view of the video service's pipManager as
 * player info events arrive. Every path returns false, and any Throwable raised while touching the
 * view is printed, not thrown.
 */
package unnamed;

import android.view.View;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.service.VideoService;
import com.lorviro.nativevideo.pip.PipWindowManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    public final VideoService service;

    public PlayerInfoListener(VideoService videoService) {
        this.service = videoService;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
        PipWindowManager pipWindowManager = this.service.pipManager;
        int state = VideoService.DEFAULT_VALUE;
        switch (i) {
            // Code 701 calls showLoading only when both the manager and its control view exist.
            case 701:
                try {
                    if (pipWindowManager == null || pipWindowManager.controlView == null) {
                        return false;
                    }
                    pipWindowManager.controlView.showLoading();
                    return false;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return false;
                }
            // Code 702 hides ll_loading. If that child is missing, findViewById returns null, and
            // the resulting NullPointerException is caught and printed.
            case 702:
                try {
                    if (pipWindowManager != null) {
                        View view = pipWindowManager.controlView;
                        if (view != null) {
                            view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
                            return false;
                        }
                    }
                    return false;
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    return false;
                }
            // Other codes are ignored.
            default:
                return false;
        }
    }
}
