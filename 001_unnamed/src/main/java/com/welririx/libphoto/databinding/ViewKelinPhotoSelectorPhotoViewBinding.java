/*
 * Gives typed access to a RelativeLayout-rooted item holding an AppCompatImageView and a
 * PhotoTargetView. Both inflate overloads inflate the layout unattached and end in bind. bind
 * looks up each child by id in a fixed order and throws on the first one it cannot find, so a
 * binding is only built when both views are present.
 */
package com.welririx.libphoto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.welririx.libphoto.R;
import com.welririx.libphoto.widget.PhotoTargetView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ViewKelinPhotoSelectorPhotoViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppCompatImageView ivKelinPhotoSelectorPlayVideo;

    public final PhotoTargetView ptKelinPhotoSelectorPhotoTargetView;

    private ViewKelinPhotoSelectorPhotoViewBinding(RelativeLayout rootView,
            AppCompatImageView ivKelinPhotoSelectorPlayVideo,
            PhotoTargetView ptKelinPhotoSelectorPhotoTargetView) {
        this.rootView = rootView;
        this.ivKelinPhotoSelectorPlayVideo = ivKelinPhotoSelectorPlayVideo;
        this.ptKelinPhotoSelectorPhotoTargetView = ptKelinPhotoSelectorPhotoTargetView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ViewKelinPhotoSelectorPhotoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewKelinPhotoSelectorPhotoViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView separately lets the parent supply layout params,
        // while attaching depends on attachToParent alone; when that flag is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.view_kelin_photo_selector_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewKelinPhotoSelectorPhotoViewBinding.bind(root);
    }

    public static ViewKelinPhotoSelectorPhotoViewBinding bind(View rootView) {
        // On the first missing child view, break out and report its id.
        int id;
        missingId: {
            id = R.id.ivKelinPhotoSelectorPlayVideo;
            AppCompatImageView ivKelinPhotoSelectorPlayVideo = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivKelinPhotoSelectorPlayVideo == null) {
                break missingId;
            }

            id = R.id.ptKelinPhotoSelectorPhotoTargetView;
            PhotoTargetView ptKelinPhotoSelectorPhotoTargetView = (PhotoTargetView) ViewFinder.findChildViewById(id, rootView);
            if (ptKelinPhotoSelectorPhotoTargetView == null) {
                break missingId;
            }

            // Only reached when both lookups succeed; rootView must itself be a RelativeLayout or
            // the cast throws ClassCastException.
            return new ViewKelinPhotoSelectorPhotoViewBinding((RelativeLayout) rootView, ivKelinPhotoSelectorPlayVideo, ptKelinPhotoSelectorPhotoTargetView);
        }
        // id still holds the last id tried, which is the missing one, so the message names it by
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
