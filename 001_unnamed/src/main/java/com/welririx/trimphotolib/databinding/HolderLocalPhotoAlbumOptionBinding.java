/*
 * Binds an album option row: a LinearLayout root holding cover and selected images plus album
 * count and name text views. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing root to bind. Both paths run the same chain of id lookups, which
 * either yields a binding with every field filled or throws naming the first id not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.RootBinding;
import unnamed.ViewFinder;

public final class HolderLocalPhotoAlbumOptionBinding implements RootBinding {
    /**
     * Set once in the constructor. None of these can be null, because bind only constructs the
     * binding after each lookup succeeds.
     */
    public final AppCompatImageView ivAlbumCover;
    public final AppCompatImageView ivSelected;
    private final LinearLayout rootView;
    public final AppCompatTextView tvAlbumCount;
    public final AppCompatTextView tvAlbumName;

    private HolderLocalPhotoAlbumOptionBinding(LinearLayout rootView2, AppCompatImageView ivAlbumCover2, AppCompatImageView ivSelected2, AppCompatTextView tvAlbumCount2, AppCompatTextView tvAlbumName2) {
        this.rootView = rootView2;
        this.ivAlbumCover = ivAlbumCover2;
        this.ivSelected = ivSelected2;
        this.tvAlbumCount = tvAlbumCount2;
        this.tvAlbumName = tvAlbumName2;
    }

    /**
     * The root is cast to LinearLayout only after all four lookups pass, so a root of the wrong
     * type with every child present fails with ClassCastException rather than the missing-view
     * message.
     */
    public static HolderLocalPhotoAlbumOptionBinding bind(View view) {
        int id = R.id.ivAlbumCover;
        AppCompatImageView ivAlbumCover2 = (AppCompatImageView) ViewFinder.findChildView(id, view);
        if (ivAlbumCover2 != null) {
            id = R.id.ivSelected;
            AppCompatImageView ivSelected2 = (AppCompatImageView) ViewFinder.findChildView(id, view);
            if (ivSelected2 != null) {
                id = R.id.tvAlbumCount;
                AppCompatTextView tvAlbumCount2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                if (tvAlbumCount2 != null) {
                    id = R.id.tvAlbumName;
                    AppCompatTextView tvAlbumName2 = (AppCompatTextView) ViewFinder.findChildView(id, view);
                    if (tvAlbumName2 != null) {
                        return new HolderLocalPhotoAlbumOptionBinding((LinearLayout) view, ivAlbumCover2, ivSelected2, tvAlbumCount2, tvAlbumName2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static HolderLocalPhotoAlbumOptionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is left to addView rather than the inflater, so inflate returns the row itself
     * whether or not it was attached.
     */
    public static HolderLocalPhotoAlbumOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.holder_local_photo_album_option, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
