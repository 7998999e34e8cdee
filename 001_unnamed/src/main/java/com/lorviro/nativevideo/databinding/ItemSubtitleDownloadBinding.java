/*
 * Binds the item_subtitle_download layout, with a ConstraintLayout root, to six children: a
 * pressable pre-download row, a subtitle info LinearLayout, a download-count text, two
 * PressedLoadingTextViews for status and pre-download, and a subtitle name text. The inflate
 * overloads create the tree and pass it to bind. bind looks up each child in a fixed order and
 * builds the binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * that names the first id that returned null.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedLoadingTextView;

public final class ItemSubtitleDownloadBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. It is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PressedLinearLayout layoutPreDownLoad;

    @NonNull
    public final LinearLayout layoutSubTitleInfo;

    @NonNull
    public final AppCompatTextView tvDownLoadNum;

    /**
     * tvDownLoadStatus and tvPreDownLoad share the PressedLoadingTextView type but are separate
     * views found under separate ids.
     */
    @NonNull
    public final PressedLoadingTextView tvDownLoadStatus;

    @NonNull
    public final PressedLoadingTextView tvPreDownLoad;

    @NonNull
    public final AppCompatTextView tvSubTitleName;

    private ItemSubtitleDownloadBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull PressedLinearLayout layoutPreDownLoad, @NonNull LinearLayout layoutSubTitleInfo,
                                        @NonNull AppCompatTextView tvDownLoadNum,
                                        @NonNull PressedLoadingTextView tvDownLoadStatus,
                                        @NonNull PressedLoadingTextView tvPreDownLoad,
                                        @NonNull AppCompatTextView tvSubTitleName) {
        this.rootView = rootView;
        this.layoutPreDownLoad = layoutPreDownLoad;
        this.layoutSubTitleInfo = layoutSubTitleInfo;
        this.tvDownLoadNum = tvDownLoadNum;
        this.tvDownLoadStatus = tvDownLoadStatus;
        this.tvPreDownLoad = tvPreDownLoad;
        this.tvSubTitleName = tvSubTitleName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSubtitleDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add the root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubtitleDownloadBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that inflate returns the layout root rather than the parent.
        // Attaching is done by hand just below.
        View root = inflater.inflate(R.layout.item_subtitle_download, parent, false);
        // attachToParent true with a null parent fails on addView, so the two arguments must be
        // given together.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSubtitleDownloadBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error message.
        int id;
        // Each step stores the id before the lookup, so a break always leaves id pointing at the
        // view that was not found.
        missingId: {
            id = R.id.layoutPreDownLoad;
            // findChildViewById looks only below the root, never at the root itself. A root that
            // is not a ViewGroup yields null here, so the error names layoutPreDownLoad.
            PressedLinearLayout layoutPreDownLoad = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreDownLoad == null) {
                break missingId;
            }

            id = R.id.layoutSubTitleInfo;
            LinearLayout layoutSubTitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubTitleInfo == null) {
                break missingId;
            }

            id = R.id.tvDownLoadNum;
            AppCompatTextView tvDownLoadNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDownLoadNum == null) {
                break missingId;
            }

            id = R.id.tvDownLoadStatus;
            // A view with this id that is not a PressedLoadingTextView fails with
            // ClassCastException on this assignment, not with the missing-id message.
            PressedLoadingTextView tvDownLoadStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvDownLoadStatus == null) {
                break missingId;
            }

            id = R.id.tvPreDownLoad;
            PressedLoadingTextView tvPreDownLoad = ViewBindings.findChildViewById(rootView, id);
            if (tvPreDownLoad == null) {
                break missingId;
            }

            id = R.id.tvSubTitleName;
            AppCompatTextView tvSubTitleName = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleName == null) {
                break missingId;
            }

            // This is reached only after all six lookups returned non-null. The root cast can
            // still throw ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemSubtitleDownloadBinding((ConstraintLayout) rootView, layoutPreDownLoad,
                    layoutSubTitleInfo, tvDownLoadNum, tvDownLoadStatus, tvPreDownLoad,
                    tvSubTitleName);
        }
        // For example, when tvDownLoadNum is absent, id is R.id.tvDownLoadNum at the break, and
        // the message is built from its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
