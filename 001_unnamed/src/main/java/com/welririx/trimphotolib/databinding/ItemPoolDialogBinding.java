/*
 * Holds typed references to the views of the item_pool_dialog layout: a RoundImageView icon and
 * two text views inside a LinearLayout. The inflate overloads build the layout and delegate to
 * bind. bind resolves ivIcon, tvAvaliable and tvPoolName in that order and returns a binding only
 * when every lookup succeeds. The first failed lookup stops binding with an exception that names
 * the missing id.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;
import com.welririx.libtrimkit.views.RoundImageView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class ItemPoolDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvAvaliable;

  @NonNull
  public final AppCompatTextView tvPoolName;

  private ItemPoolDialogBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivIcon,
      @NonNull AppCompatTextView tvAvaliable, @NonNull AppCompatTextView tvPoolName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAvaliable = tvAvaliable;
    this.tvPoolName = tvPoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pool_dialog, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoolDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ivIcon;
      RoundImageView ivIcon = (RoundImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAvaliable;
      AppCompatTextView tvAvaliable = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvAvaliable == null) {
        break missingId;
      }

      id = R.id.tvPoolName;
      AppCompatTextView tvPoolName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPoolName == null) {
        break missingId;
      }

      // This line is reached only when all three children were found; the LinearLayout cast can
      // still throw ClassCastException if the layout root is another type.
      return new ItemPoolDialogBinding((LinearLayout) rootView, ivIcon, tvAvaliable, tvPoolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name is looked up in the resources, so the message shows the readable id rather than the
    // integer held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
