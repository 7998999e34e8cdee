/*
 * Binds the recycle-bin title bar: a LinearLayout root with one required PressedTextView,
 * tvTrashView. inflate builds layout_titlebar_recyclebin and defers to bind, which returns the
 * holder or throws naming tvTrashView.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutTitlebarRecyclebinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvTrashView;

  private LayoutTitlebarRecyclebinBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvTrashView) {
    this.rootView = rootView;
    this.tvTrashView = tvTrashView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarRecyclebinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarRecyclebinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_titlebar_recyclebin, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarRecyclebinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so tvTrashView is the only id a failure can report.
      id = R.id.tvTrashView;
      PressedTextView tvTrashView = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTrashView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with ClassCastException.
      return new LayoutTitlebarRecyclebinBinding((LinearLayout) rootView, tvTrashView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
