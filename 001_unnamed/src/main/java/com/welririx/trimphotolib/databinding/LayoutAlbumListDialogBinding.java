/*
 * Binds the layout_album_list_dialog tree: a LinearLayout root with a ViewPager2, a DslTabLayout,
 * a FrameLayout top bar, a back button and a new-album text view. inflate creates the views and
 * bind looks up the five children by id in declaration order. It returns a binding only if all
 * five exist; otherwise it throws a NullPointerException naming the first id it failed to find.
 * Connecting the pager to the tab layout is not done in this class.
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
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutAlbumListDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound independently of tabLayout; nothing here links the pager's pages to the tabs.
     */
    @NonNull
    public final ViewPager2 mViewPager;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final FrameLayout topLayout;

    @NonNull
    public final PressedTextView tvBack;

    /**
     * A plain AppCompatTextView, unlike tvBack, which is a PressedTextView; the cast in bind must
     * match the element type in the layout or it throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView tvNewAlbum;

    /**
     * Private, so bind is the only way to create an instance, and it supplies every view non-null.
     */
    private LayoutAlbumListDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager2 mViewPager, @NonNull DslTabLayout tabLayout,
            @NonNull FrameLayout topLayout, @NonNull PressedTextView tvBack,
            @NonNull AppCompatTextView tvNewAlbum) {
        this.rootView = rootView;
        this.mViewPager = mViewPager;
        this.tabLayout = tabLayout;
        this.topLayout = topLayout;
        this.tvBack = tvBack;
        this.tvNewAlbum = tvNewAlbum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and attaches manually afterwards; attachToParent true
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_album_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumListDialogBinding bind(@NonNull View rootView) {

        // Reassigned before each of the five lookups so that, on a break, it identifies the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.mViewPager;
            // The order is mViewPager, tabLayout, topLayout, tvBack, tvNewAlbum. When several
            // views are missing, only the earliest in this order is reported.
            ViewPager2 mViewPager = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
            if (mViewPager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            DslTabLayout tabLayout = (DslTabLayout) ViewFinder.findChildViewById(id, rootView);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.topLayout;
            FrameLayout topLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvBack;
            PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tvNewAlbum;
            AppCompatTextView tvNewAlbum = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNewAlbum == null) {
                // tvNewAlbum is the last check, so a missing tvNewAlbum is reported only when the
                // four earlier views were found.
                break missingId;
            }

            // The root cast runs only after all lookups pass, so a root that is not a LinearLayout
            // throws ClassCastException here.
            return new LayoutAlbumListDialogBinding((LinearLayout) rootView, mViewPager, tabLayout,
                    topLayout, tvBack, tvNewAlbum);
        }
        // Example: if mViewPager is found but tabLayout is null, id equals R.id.tabLayout, and the
        // message carries that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
