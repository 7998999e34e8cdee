/*
 * Creates and binds the layout_album_init_select_storage_dialog tree: a LinearLayout root holding
 * a RecyclerView, a FrameLayout top bar and two PressedTextViews. inflate builds the views and
 * bind resolves the four children by id in a fixed order. A binding is returned only when all four
 * are present; otherwise bind throws with the resource name of the first id it could not find.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * "选择存储位置"弹窗的ViewBinding
 **/
public final class LayoutAlbumInitSelectStorageDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the reference is bound here; this class sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView mRvPools;

    @NonNull
    public final FrameLayout topLayout;

    @NonNull
    public final PressedTextView tvClose;

    /**
     * 确认按钮
     **/
    @NonNull
    public final PressedTextView tvConfirm;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every field.
     */
    private LayoutAlbumInitSelectStorageDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mRvPools, @NonNull FrameLayout topLayout, @NonNull PressedTextView tvClose, @NonNull PressedTextView tvConfirm) {
        this.rootView = rootView;
        this.mRvPools = mRvPools;
        this.topLayout = topLayout;
        this.tvClose = tvClose;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumInitSelectStorageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumInitSelectStorageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; it is attached in the next step, which
        // needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.layout_album_init_select_storage_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumInitSelectStorageDialogBinding bind(@NonNull View rootView) {

        // Holds the id of the current lookup, so the exception after the labelled block names the
        // view that stopped binding.
        int id;
        missingId: {
            // The root is not aliased to a field in this layout, so the first step is already a
            // child lookup.
            id = R.id.mRvPools;
            RecyclerView mRvPools = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (mRvPools == null) {
                break missingId;
            }

            id = R.id.topLayout;
            FrameLayout topLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvClose;
            PressedTextView tvClose = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            PressedTextView tvConfirm = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            // tvConfirm is looked up last, so it is reported as missing only after mRvPools,
            // topLayout and tvClose have all been found.
            if (tvConfirm == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a root of the wrong type shows
            // up as ClassCastException and not as a missing-id error.
            return new LayoutAlbumInitSelectStorageDialogBinding((LinearLayout) rootView, mRvPools,
                    topLayout, tvClose, tvConfirm);
        }
        // Example: with mRvPools and topLayout found but tvClose null, id holds R.id.tvClose and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
