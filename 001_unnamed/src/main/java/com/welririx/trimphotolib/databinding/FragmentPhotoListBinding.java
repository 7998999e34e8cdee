/*
 * Gives typed access to the nine child views of the fragment_photo_list layout, whose root is a
 * LinearLayout. inflate builds the layout and passes its root to bind. bind finds each id in a
 * fixed order and then either constructs the object or throws a NullPointerException with the
 * resource name of the first id that was not found. An existing instance therefore holds every
 * view, and none of its fields is null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

/**
 * Several ids use snake case (fl_content, ll_empty, rl_album, tv_back, tv_title) while their
 * fields use camel case. Look up those ids, not the field names, when editing the layout.
 */
public final class FragmentPhotoListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final FrameLayout rlAlbum;

    @NonNull
    public final RecyclerView rvGallery;

    @NonNull
    public final PressedTextView tvBack;

    @NonNull
    public final PressedTextView tvClose;

    @NonNull
    public final PressedTextView tvConfirm;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private and only stores references. Three parameters in a row are PressedTextView, so a swap
     * among them in bind would still compile.
     */
    private FragmentPhotoListBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flContent,
            @NonNull LinearLayout llEmpty, @NonNull FrameLayout rlAlbum,
            @NonNull RecyclerView rvGallery, @NonNull PressedTextView tvBack,
            @NonNull PressedTextView tvClose, @NonNull PressedTextView tvConfirm,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.flContent = flContent;
        this.llEmpty = llEmpty;
        this.rlAlbum = rlAlbum;
        this.rvGallery = rvGallery;
        this.tvBack = tvBack;
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params, and attachToRoot false makes the call return the
        // LinearLayout root that bind needs.
        View root = inflater.inflate(R.layout.fragment_photo_list, parent, false);
        // parent must be non-null when attachToParent is true; otherwise addView on null throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // A break jumps to the throw with id still equal to the id that failed. For example, if
        // rvGallery is absent, the message names rvGallery and the four later ids are never
        // searched.
        missingId: {
            id = R.id.clTitle;
            // findChildViewById returns null when no view below the root has this id, which
            // triggers the break. A view of another class under the id instead throws
            // ClassCastException on assignment.
            ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.rl_album;
            FrameLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
            if (rlAlbum == null) {
                break missingId;
            }

            id = R.id.rvGallery;
            RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
            if (rvGallery == null) {
                break missingId;
            }

            id = R.id.tv_back;
            PressedTextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tvClose;
            PressedTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            PressedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast to LinearLayout happens here,
            // so a root of another class fails with ClassCastException rather than a missing-id
            // message.
            return new FragmentPhotoListBinding((LinearLayout) rootView, clTitle, flContent,
                    llEmpty, rlAlbum, rvGallery, tvBack, tvClose, tvConfirm, tvTitle);
        }
        // The numeric id is turned into its full package:type/entry resource name so the message
        // shows which layout id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
