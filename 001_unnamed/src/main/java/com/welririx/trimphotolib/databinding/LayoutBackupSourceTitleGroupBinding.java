/*
 * Wraps a LinearLayout title group whose only required child is a pressable select-all text.
 * inflate builds the root unattached, adds it to parent if asked, then calls bind, which finds
 * tvSelectAll or throws with that id's resource name.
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

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class LayoutBackupSourceTitleGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PressedTextView tvSelectAll;

  private LayoutBackupSourceTitleGroupBinding(@NonNull LinearLayout rootView,
      @NonNull PressedTextView tvSelectAll) {
    this.rootView = rootView;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackupSourceTitleGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackupSourceTitleGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_backup_source_title_group, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackupSourceTitleGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSelectAll;
      PressedTextView tvSelectAll = ViewFinder.findView(id, rootView);
      if (tvSelectAll == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to pass; getRoot then returns that
      // same view.
      return new LayoutBackupSourceTitleGroupBinding((LinearLayout) rootView, tvSelectAll);
    }
    // Reached only through the break above, so id is always tvSelectAll here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
