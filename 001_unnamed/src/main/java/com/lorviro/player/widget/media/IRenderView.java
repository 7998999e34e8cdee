package com.lorviro.player.widget.media;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view the player draws into. Aspect ratio codes: 0 fit inside the parent, 1 fill the parent
 * (cropping), 2 the video's own size, 3 stretch to the parent, 4 16:9, 5 4:3 and 6 21:9 fitted
 * inside the parent.
 */
public interface IRenderView {

    View getView();

    /** True when playback must wait until the surface has the video's size. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    /** The surface of a render view, handed to a player. */
    interface ISurfaceHolder {
        void bindToMediaPlayer(IMediaPlayer mp);

        IRenderView getRenderView();
    }

    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
