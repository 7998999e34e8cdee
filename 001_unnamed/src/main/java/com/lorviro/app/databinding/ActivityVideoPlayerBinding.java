/*
 * Binds the video-player layout, whose root FrameLayout is also the flVideo container, so both
 * fields refer to the same view; inflate reads activity_video_player, optionally adds it to a
 * parent, then calls bind.
 */
package com.lorviro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorviro.app.R;

import unnamed.ViewBinding;

public final class ActivityVideoPlayerBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout flVideo;

    private ActivityVideoPlayerBinding(FrameLayout rootView, FrameLayout flVideo) {
        this.rootView = rootView;
        this.flVideo = flVideo;
    }

    public static ActivityVideoPlayerBinding bind(View rootView) {
        // Null is rejected up front with a NullPointerException whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No child lookup is done: the root itself is flVideo, and a root that is not a
        // FrameLayout throws ClassCastException here.
        FrameLayout flVideo = (FrameLayout) rootView;
        return new ActivityVideoPlayerBinding((FrameLayout) rootView, flVideo);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
