/*
 * Binds the media info layout, which inflate attaches straight under the given parent, so the
 * parent becomes the binding's root. bind finds four views under that root in a fixed order: a
 * divider, a loading ProgressBar and two ViewStubs. It throws an exception naming the first id
 * that is not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutPreviewMediaInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar mLoading;

    /**
     * A ViewStub stays a placeholder until it is inflated. Once ViewStub.inflate() runs, the stub
     * is removed from the hierarchy and its content takes its place, so this field still points at
     * the stub and not at the inflated views.
     */
    @NonNull
    public final ViewStub vsMediaInfo;

    @NonNull
    public final ViewStub vsMediaOperateBar;

    private LayoutPreviewMediaInfoBinding(@NonNull View rootView, @NonNull View divider,
            @NonNull ProgressBar mLoading, @NonNull ViewStub vsMediaInfo,
            @NonNull ViewStub vsMediaOperateBar) {
        this.rootView = rootView;
        this.divider = divider;
        this.mLoading = mLoading;
        this.vsMediaInfo = vsMediaInfo;
        this.vsMediaOperateBar = vsMediaOperateBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPreviewMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front, because the views are added to it and it is then used as
        // the root for bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_preview_media_info, parent);
        return LayoutPreviewMediaInfoBinding.bind(parent);
    }

    @NonNull
    public static LayoutPreviewMediaInfoBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.divider;
            // The divider is kept as a plain View, so no cast is made and a view of any type with
            // this id is accepted.
            View divider = ViewFinder.findChildViewById(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = R.id.mLoading;
            ProgressBar mLoading = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (mLoading == null) {
                break missingId;
            }

            id = R.id.vsMediaInfo;
            ViewStub vsMediaInfo = (ViewStub) ViewFinder.findChildViewById(id, rootView);
            if (vsMediaInfo == null) {
                break missingId;
            }

            id = R.id.vsMediaOperateBar;
            ViewStub vsMediaOperateBar = (ViewStub) ViewFinder.findChildViewById(id, rootView);
            if (vsMediaOperateBar == null) {
                break missingId;
            }

            return new LayoutPreviewMediaInfoBinding(rootView, divider, mLoading, vsMediaInfo,
                    vsMediaOperateBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
