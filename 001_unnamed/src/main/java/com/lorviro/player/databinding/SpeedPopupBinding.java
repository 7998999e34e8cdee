/*
 * Wraps the speed_popup layout, a LinearLayout root with six required TextViews. inflate creates
 * the tree and passes it to bind. bind resolves the six children in the order tv_0_5, tv_0_75,
 * tv_1, tv_1_25, tv_1_5, tv_2 and throws for the first one missing, so a caller holding a binding
 * can use every field without null checks.
 */
package com.lorviro.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorviro.player.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class SpeedPopupBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the six text fields are public and final.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv075;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv125;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv2;

  private SpeedPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView tv05,
      @NonNull TextView tv075, @NonNull TextView tv1, @NonNull TextView tv125,
      @NonNull TextView tv15, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.tv05 = tv05;
    this.tv075 = tv075;
    this.tv1 = tv1;
    this.tv125 = tv125;
    this.tv15 = tv15;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. Attaching happens solely through
    // the addView call, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.speed_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPopupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // For example, if tv_0_5 and tv_0_75 resolve but tv_1 does not, id was last set to R.id.tv_1
    // and the exception names it. tv_1_25, tv_1_5 and tv_2 are not checked in that case.
    missingId: {
      id = R.id.tv_0_5;
      TextView tv05 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv_0_75;
      TextView tv075 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv075 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_1_25;
      TextView tv125 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv125 == null) {
        break missingId;
      }

      id = R.id.tv_1_5;
      TextView tv15 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tv2 == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all six lookups succeed. A root of another type
      // passes every lookup and then fails with ClassCastException rather than the missing-view
      // exception.
      return new SpeedPopupBinding((LinearLayout) rootView, tv05, tv075, tv1, tv125, tv15, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
