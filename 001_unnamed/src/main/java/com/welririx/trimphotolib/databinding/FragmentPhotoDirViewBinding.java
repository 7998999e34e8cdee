/*
 * Gives typed access to the views of the fragment_photo_dir_view layout, whose root is a
 * SmartRefreshLayout. inflate builds the layout and passes its root to bind, the only path to the
 * private constructor. bind searches for nine child ids in order and takes one view,
 * mRefreshLayout, directly from the root instead of searching for it. If every search succeeds, an
 * instance is built. Otherwise a NullPointerException names the first id that was not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.trimphotolib.R;

public final class FragmentPhotoDirViewBinding implements ViewBinding {
    /**
     * Same object as mRefreshLayout, since bind fills both from the one root view.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final LinearLayout layoutAnchorPoint;

    @NonNull
    public final PressedLinearLayout layoutSort;

    @NonNull
    public final LinearLayout llContent;

    /**
     * Not looked up by id: bind assigns it from the root itself, so it is the same instance
     * getRoot() returns and it can never be reported missing.
     */
    @NonNull
    public final SmartRefreshLayout mRefreshLayout;

    @NonNull
    public final RecyclerView mRvList;

    @NonNull
    public final MultipleStatusView multiplyView;

    @NonNull
    public final AppCompatTextView tvDirCount;

    @NonNull
    public final AppCompatTextView tvFileCount;

    @NonNull
    public final AppCompatTextView tvSortBy;

    @NonNull
    public final AppCompatTextView tvSortType;

    /**
     * Only stores the references. rootView and mRefreshLayout receive the same object from bind,
     * so changes made through either field affect one view.
     */
    private FragmentPhotoDirViewBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull LinearLayout layoutAnchorPoint, @NonNull PressedLinearLayout layoutSort,
            @NonNull LinearLayout llContent, @NonNull SmartRefreshLayout mRefreshLayout,
            @NonNull RecyclerView mRvList, @NonNull MultipleStatusView multiplyView,
            @NonNull AppCompatTextView tvDirCount, @NonNull AppCompatTextView tvFileCount,
            @NonNull AppCompatTextView tvSortBy, @NonNull AppCompatTextView tvSortType) {
        this.rootView = rootView;
        this.layoutAnchorPoint = layoutAnchorPoint;
        this.layoutSort = layoutSort;
        this.llContent = llContent;
        this.mRefreshLayout = mRefreshLayout;
        this.mRvList = mRvList;
        this.multiplyView = multiplyView;
        this.tvDirCount = tvDirCount;
        this.tvFileCount = tvFileCount;
        this.tvSortBy = tvSortBy;
        this.tvSortType = tvSortType;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoDirViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoDirViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation; attachToRoot stays false so the
        // SmartRefreshLayout root, not parent, comes back for bind to cast.
        View root = inflater.inflate(R.layout.fragment_photo_dir_view, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoDirViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each break leaves id holding the id whose lookup just returned null, and the code after
        // the block builds the exception message from it.
        missingId: {
            id = R.id.layoutAnchorPoint;
            LinearLayout layoutAnchorPoint = ViewBindings.findChildViewById(rootView, id);
            if (layoutAnchorPoint == null) {
                break missingId;
            }

            id = R.id.layoutSort;
            PressedLinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
            if (layoutSort == null) {
                break missingId;
            }

            // Looked up by ll_content, spelled differently from the field llContent.
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            // This cast runs in the middle of the lookups. A root that is not a SmartRefreshLayout
            // therefore throws ClassCastException here, after the first three searches, even if
            // mRvList or a later id is also absent.
            SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.mRvList;
            RecyclerView mRvList = ViewBindings.findChildViewById(rootView, id);
            if (mRvList == null) {
                break missingId;
            }

            id = R.id.multiplyView;
            // The field is named multiplyView and the id matches that spelling, so layout edits
            // must keep it exactly.
            MultipleStatusView multiplyView = ViewBindings.findChildViewById(rootView, id);
            if (multiplyView == null) {
                break missingId;
            }

            id = R.id.tvDirCount;
            AppCompatTextView tvDirCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDirCount == null) {
                break missingId;
            }

            id = R.id.tvFileCount;
            AppCompatTextView tvFileCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFileCount == null) {
                break missingId;
            }

            id = R.id.tvSortBy;
            AppCompatTextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
            if (tvSortBy == null) {
                break missingId;
            }

            id = R.id.tvSortType;
            AppCompatTextView tvSortType = ViewBindings.findChildViewById(rootView, id);
            if (tvSortType == null) {
                break missingId;
            }

            // Casting rootView again yields the object already held in mRefreshLayout, so the root
            // is passed to the constructor twice under two roles.
            return new FragmentPhotoDirViewBinding((SmartRefreshLayout) rootView,
                    layoutAnchorPoint, layoutSort, llContent, mRefreshLayout, mRvList,
                    multiplyView, tvDirCount, tvFileCount, tvSortBy, tvSortType);
        }
        // getResourceName gives the full package:type/entry name of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
