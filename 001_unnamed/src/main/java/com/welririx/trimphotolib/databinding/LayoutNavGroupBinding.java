/*
 * Binds a navigation group layout that is inflated straight into a caller-supplied parent. The
 * parent then acts as the binding's root, and two text views are found beneath it. The only
 * inflate overload requires a parent. bind throws a NullPointerException naming the first of the
 * two ids not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutNavGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PressedTextView tvIcon;

  @NonNull
  public final PressedTextView tvText;

  /**
   * rootView is a plain View here because, after inflate, it is the caller's parent, not a root
   * taken from the layout.
   */
  private LayoutNavGroupBinding(@NonNull View rootView, @NonNull PressedTextView tvIcon,
      @NonNull PressedTextView tvText) {
    this.rootView = rootView;
    this.tvIcon = tvIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout's views are attached to it and the binding roots at
    // it. A null parent therefore throws a NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent. The returned view is
    // ignored, since bind searches from parent instead.
    inflater.inflate(R.layout.layout_nav_group, parent);
    // Lookups start at parent. Any other child of parent that shares tvIcon or tvText's id could
    // be found there as well.
    return bind(parent);
  }

  @NonNull
  public static LayoutNavGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.tvIcon;
      PressedTextView tvIcon = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      PressedTextView tvText = (PressedTextView) ViewFinder.findChildView(id, rootView);
      if (tvText == null) {
        break missingId;
      }

      // The root is stored without a cast, so any View type is accepted.
      return new LayoutNavGroupBinding(rootView, tvIcon, tvText);
    }
    // For example, if tvIcon is found but tvText is not, id holds R.id.tvText and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
