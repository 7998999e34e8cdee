/*
 * Binds the preview person list: a LinearLayout root holding two PressedTextView actions, a
 * CustomRecyclerView for faces and a count text. inflate builds the root with parent used only for
 * layout parameters, adds it to parent when asked, and passes it to bind. bind finds the four
 * children in order and throws an exception naming the first missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.CustomRecyclerView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutPreviewPersonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView hideFace;

  @NonNull
  public final CustomRecyclerView mFaceList;

  @NonNull
  public final AppCompatTextView tvCanAddCount;

  @NonNull
  public final PressedTextView tvEditFace;

  /**
   * Only bind calls this, after every child has been found, so no field of a returned binding is
   * null.
   */
  private LayoutPreviewPersonListBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView hideFace, @NonNull CustomRecyclerView mFaceList,
      @NonNull AppCompatTextView tvCanAddCount, @NonNull PressedTextView tvEditFace) {
    this.rootView = rootView;
    this.hideFace = hideFace;
    this.mFaceList = mFaceList;
    this.tvCanAddCount = tvCanAddCount;
    this.tvEditFace = tvEditFace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewPersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preview_person_list, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewPersonListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // Each lookup sets id before it searches. If hideFace and mFaceList are present but
      // tvCanAddCount is not, the exception names tvCanAddCount and tvEditFace is never searched.
      id = R.id.hideFace;
      PressedTextView hideFace = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (hideFace == null) {
        break missingId;
      }

      id = R.id.mFaceList;
      CustomRecyclerView mFaceList = (CustomRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (mFaceList == null) {
        break missingId;
      }

      id = R.id.tvCanAddCount;
      AppCompatTextView tvCanAddCount = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvCanAddCount == null) {
        break missingId;
      }

      id = R.id.tvEditFace;
      PressedTextView tvEditFace = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEditFace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found, so a root of
      // another type gets a ClassCastException instead of the missing-view error.
      return new LayoutPreviewPersonListBinding((LinearLayout) rootView, hideFace, mFaceList,
          tvCanAddCount, tvEditFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
