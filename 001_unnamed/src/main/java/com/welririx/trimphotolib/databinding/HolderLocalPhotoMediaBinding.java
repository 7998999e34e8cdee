/*
 * Binds the local photo media cell: a FrameLayout root holding the photo image, a selection area
 * made of flSelect, tvSelectInner, vSelectOuter and a selection mask, and top and bottom tag rows
 * with their text views. bind resolves all ten children by id in a fixed sequence and builds the
 * binding only if every lookup returns a view; the first null stops the sequence and its id goes
 * into the exception message. The inflate overloads create the cell from its layout and always
 * finish through bind, and getRoot hands back the same FrameLayout.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderLocalPhotoMediaBinding implements RootBinding {
    /**
     * Ten public child views, final and set only by the private constructor, so once a binding
     * exists each refers to a non-null child found in the root.
     */
    public final FrameLayout flSelect;
    public final AppCompatImageView ivPhoto;
    public final LinearLayout llBottomTag;
    public final LinearLayout llTopTag;
    private final FrameLayout rootView;
    public final AppCompatTextView tvBottomTag;
    public final AppCompatTextView tvBottomTagIcon;
    public final FrameLayout tvSelectInner;
    public final AppCompatTextView tvTopTag;
    /**
     * vSelectOuter and vSelectionMask are kept as plain View, so bind applies no cast to them and
     * any view type with those ids is accepted.
     */
    public final View vSelectOuter;
    public final View vSelectionMask;

    private HolderLocalPhotoMediaBinding(FrameLayout rootView2, FrameLayout flSelect2, AppCompatImageView ivPhoto2, LinearLayout llBottomTag2, LinearLayout llTopTag2, AppCompatTextView tvBottomTag2, AppCompatTextView tvBottomTagIcon2, FrameLayout tvSelectInner2, AppCompatTextView tvTopTag2, View vSelectOuter2, View vSelectionMask2) {
        this.rootView = rootView2;
        this.flSelect = flSelect2;
        this.ivPhoto = ivPhoto2;
        this.llBottomTag = llBottomTag2;
        this.llTopTag = llTopTag2;
        this.tvBottomTag = tvBottomTag2;
        this.tvBottomTagIcon = tvBottomTagIcon2;
        this.tvSelectInner = tvSelectInner2;
        this.tvTopTag = tvTopTag2;
        this.vSelectOuter = vSelectOuter2;
        this.vSelectionMask = vSelectionMask2;
    }

    /**
     * Ten lookups run in the order flSelect, ivPhoto, llBottomTag, llTopTag, tvBottomTag,
     * tvBottomTagIcon, tvSelectInner, tvTopTag, vSelectOuter, vSelectionMask. For example, if the
     * first six succeed and tvSelectInner is missing, id still holds tvSelectInner at the throw,
     * the last three are never searched, and the message carries that resource name.
     */
    public static HolderLocalPhotoMediaBinding bind(View view) {
        int id = R.id.flSelect;
        // Each typed lookup is cast right away, so a child with the right id but a different class
        // fails with ClassCastException before the null check is reached.
        FrameLayout flSelect2 = (FrameLayout) ViewFinder.findChildView(id, view);
        if (flSelect2 != null) {
            id = R.id.ivPhoto;
            AppCompatImageView ivPhoto2 = (AppCompatImageView) ViewFinder.findChildView(id, view);
            if (ivPhoto2 != null) {
                id = R.id.llBottomTag;
                LinearLayout llBottomTag2 = (LinearLayout) ViewFinder.findChildView(id, view);
                if (llBottomTag2 != null) {
                    id = R.id.llTopTag;
                    LinearLayout llTopTag2 = (LinearLayout) ViewFinder.findChildView(id, view);
                    if (llTopTag2 != null) {
                        id = R.id.tvBottomTag;
                        AppCompatTextView tvBottomTag2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                        if (tvBottomTag2 != null) {
                            id = R.id.tvBottomTagIcon;
                            AppCompatTextView tvBottomTagIcon2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                            if (tvBottomTagIcon2 != null) {
                                id = R.id.tvSelectInner;
                                FrameLayout tvSelectInner2 = (FrameLayout) ViewFinder.findChildView(id, view);
                                if (tvSelectInner2 != null) {
                                    id = R.id.tvTopTag;
                                    AppCompatTextView tvTopTag2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                                    if (tvTopTag2 != null) {
                                        id = R.id.vSelectOuter;
                                        View vSelectOuter2 = ViewFinder.findChildView(id, view);
                                        if (vSelectOuter2 != null) {
                                            id = R.id.vSelectionMask;
                                            View vSelectionMask2 = ViewFinder.findChildView(id, view);
                                            if (vSelectionMask2 != null) {
                                                return new HolderLocalPhotoMediaBinding((FrameLayout) view, flSelect2, ivPhoto2, llBottomTag2, llTopTag2, tvBottomTag2, tvBottomTagIcon2, tvSelectInner2, tvTopTag2, vSelectOuter2, vSelectionMask2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static HolderLocalPhotoMediaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches by itself; the parent is consulted only for layout parameters, and
     * addView is called afterwards when attachToParent is true.
     */
    public static HolderLocalPhotoMediaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_local_photo_media, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
