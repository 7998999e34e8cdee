/*
 * Holds typed references to the views of the activity_backup_source layout, so callers need no
 * per-view lookups. Each inflate overload turns the layout resource into a view tree and passes
 * its root to bind. bind resolves six children by ID and builds the single instance, and it can
 * also be called directly on a tree inflated elsewhere. Every reference is fixed at construction.
 * A missing child aborts with a NullPointerException instead of producing a partly filled object.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.libframework.framework.ui.MultipleStatusView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.TitleBar;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityBackupSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final LinearLayout bottomAction;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final MultipleStatusView multiplyView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private so that instances come only from bind, after every child view has been found.
   */
  private ActivityBackupSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumList, @NonNull LinearLayout bottomAction,
      @NonNull AppCompatTextView confirm, @NonNull MultipleStatusView multiplyView,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.albumList = albumList;
    this.bottomAction = bottomAction;
    this.confirm = confirm;
    this.multiplyView = multiplyView;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout parameters for the root. Use the
    // three-argument form when the view will sit inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout parameters.
    // attachToRoot stays false and the add happens below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_backup_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupSourceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID being looked up, so a break leaves the missing view's ID in it. For
    // example, if bottomAction is absent, id is R.id.bottomAction at the break, and the message
    // names that view even when later views are also missing.
    missingId: {
      id = R.id.albumList;
      RecyclerView albumList = (RecyclerView) ViewFinder.findRequiredView(id, rootView);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.bottomAction;
      LinearLayout bottomAction = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
      if (bottomAction == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatTextView confirm = (AppCompatTextView) ViewFinder.findRequiredView(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.multiplyView;
      MultipleStatusView multiplyView = (MultipleStatusView) ViewFinder.findRequiredView(id, rootView);
      if (multiplyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) ViewFinder.findRequiredView(id, rootView);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewFinder.findRequiredView(id, rootView);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityBackupSourceBinding((ConstraintLayout) rootView, albumList, bottomAction,
          confirm, multiplyView, titleBar, tvTips);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
