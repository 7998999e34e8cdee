/*
 * Holds, as one lazily created process-wide instance, the state of a floating picture-in-picture
 * player: the video view, its parameters, control and float views, flags and listeners.
 * updatePlayState sends STATE_PLAYING to the registered handler for true and STATE_ERROR for
 * false. When isShowing is set, release hides the overlay background, removes the float view from
 * its window manager, detaches the video and control views from their parents, and clears the
 * parameters, listeners and activity class. release leaves isShowing, isPipMode, videoView and
 * floatView as they are.
 */
package com.lorviro.nativevideo.pip;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.lorviro.nativevideo.entity.PlatformPlayerParam;
import com.lorviro.player.widget.controller.impl.IPiPStateListener;
import com.lorviro.player.widget.controller.impl.IVideoView;
import com.lorviro.player.widget.enums.VideoPlayState;

import unnamed.PipPlayStateListener;
import kotlin.Unit;

public final class PipWindowManager {
    /**
     * The static instance holds View references through its fields, which is why the lint warning
     * is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static PipWindowManager instance;

    public IVideoView videoView;
    public PlatformPlayerParam playerParam;
    public PipControlView controlView;
    public FloatView floatView;
    public boolean isShowing;
    /** Set while the player plays in the floating window. */
    public boolean isPipMode;
    public PipPlayStateListener playStateHandler;
    public IPiPStateListener pipStateListener;

    public Class<?> playerActivityClass;

    /**
     * False maps to STATE_ERROR, not a paused state; with no handler registered, neither branch
     * does anything.
     */
    public final void updatePlayState(boolean playing) {
        if (playing) {
            if (playStateHandler != null) {
                playStateHandler.playState(VideoPlayState.STATE_PLAYING);
            }
        } else {
            if (playStateHandler != null) {
                playStateHandler.playState(VideoPlayState.STATE_ERROR);
            }
        }
    }

    public final void release() {
        // isShowing is checked but not cleared, so a second call repeats the steps below.
        if (!isShowing) return;
        if (videoView != null) {
            videoView.showOrHideOverlayBg(false, false);
        }
        if (floatView != null) {
            // 先移除视图
            if (floatView.windowManager != null && floatView.isAttachedToWindow()) {
                WindowManager windowManager = floatView.windowManager;
                if (windowManager != null) {
                    // Immediate removal completes before the video and control views are detached
                    // below.
                    windowManager.removeViewImmediate(floatView);
                }
            }
        }
        // A view that still has a parent cannot be added to another one, so both views are
        // detached here.
        removeFromParent(videoView != null ? videoView.getView() : null);
        removeFromParent(controlView);
        playerParam = null;
        playStateHandler = null;
        pipStateListener = null;
        playerActivityClass = null;
    }

    public static PipWindowManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Null views and parents that are not ViewGroups are left unchanged.
     */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static final class Companion {
        public static PipWindowManager getInstance() {
            if (PipWindowManager.instance == null) {
                synchronized (PipWindowManager.class) {
                    // Checked again inside the lock so threads that pass the first check together
                    // create just one instance.
                    if (PipWindowManager.instance == null) {
                        PipWindowManager.instance = new PipWindowManager();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            return PipWindowManager.instance;
        }
    }
}
