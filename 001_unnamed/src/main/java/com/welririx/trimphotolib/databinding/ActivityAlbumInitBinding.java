/*
 * Holds typed references to the 27 child views of the activity_album_init layout, plus its
 * ConstraintLayout root, so the screen can reach its buttons, switch, images and text fields
 * without further lookups. inflate creates the view tree and hands it to bind. bind looks up each
 * id in a fixed order and casts each result to its declared type. It builds the binding only after
 * every lookup succeeds; the first null result stops the sequence and throws a
 * NullPointerException carrying that id's resource name.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.SwitchButtonView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class ActivityAlbumInitBinding implements ViewBinding {
  /**
   * Stays private; getRoot, which overrides the ViewBinding method, is the only way out, and it
   * returns this same object rather than a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clAi;

  @NonNull
  public final FrameLayout clBackup;

  /**
   * Unlike the other cl-prefixed fields, which are FrameLayouts, this one is a ConstraintLayout;
   * the field type and its cast in bind must change together with the layout element.
   */
  @NonNull
  public final ConstraintLayout clEnable;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final FrameLayout layoutEnter;

  @NonNull
  public final FrameLayout layoutNext;

  @NonNull
  public final LinearLayout llModel;

  /**
   * This field and pllSelectStorage use the kit's PressedLinearLayout, so the layout must declare
   * that class or a subclass under both ids, or the cast in bind fails.
   */
  @NonNull
  public final PressedLinearLayout pllSelect;

  @NonNull
  public final PressedLinearLayout pllSelectStorage;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlModel;

  @NonNull
  public final SwitchButtonView sbvAi;

  @NonNull
  public final PressedTextView tvBack;

  @NonNull
  public final TextView tvBackupPath;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final PressedTextView tvEnter;

  /**
   * tvEntryLoading and tvNextLoading are PhotoPressedTextView, while tvEnter and tvNext are
   * PressedTextView; each field's cast in bind follows its own type.
   */
  @NonNull
  public final PhotoPressedTextView tvEntryLoading;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final PressedTextView tvNext;

  @NonNull
  public final PhotoPressedTextView tvNextLoading;

  @NonNull
  public final TextView tvPool;

  @NonNull
  public final PressedTextView tvReset;

  @NonNull
  public final TextView tvStorageNoAvaliable;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   * There are eight TextView and four FrameLayout parameters, so a swapped argument in the call at
   * the end of bind still compiles; that call must keep this exact order.
   */
  private ActivityAlbumInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clAi, @NonNull FrameLayout clBackup,
      @NonNull ConstraintLayout clEnable, @NonNull ImageView ivAi, @NonNull ImageView ivIcon,
      @NonNull FrameLayout layoutEnter, @NonNull FrameLayout layoutNext,
      @NonNull LinearLayout llModel, @NonNull PressedLinearLayout pllSelect,
      @NonNull PressedLinearLayout pllSelectStorage, @NonNull RelativeLayout rlLocation,
      @NonNull RelativeLayout rlModel, @NonNull SwitchButtonView sbvAi,
      @NonNull PressedTextView tvBack, @NonNull TextView tvBackupPath,
      @NonNull TextView tvContent, @NonNull TextView tvDesc, @NonNull PressedTextView tvEnter,
      @NonNull PhotoPressedTextView tvEntryLoading, @NonNull TextView tvName,
      @NonNull PressedTextView tvNext, @NonNull PhotoPressedTextView tvNextLoading,
      @NonNull TextView tvPool, @NonNull PressedTextView tvReset,
      @NonNull TextView tvStorageNoAvaliable, @NonNull TextView tvTitle,
      @NonNull TextView tvWelcome) {
    // Each reference is set once here; the binding never looks up the tree again, so these stay
    // the views found at bind time.
    this.rootView = rootView;
    this.clAi = clAi;
    this.clBackup = clBackup;
    this.clEnable = clEnable;
    this.ivAi = ivAi;
    this.ivIcon = ivIcon;
    this.layoutEnter = layoutEnter;
    this.layoutNext = layoutNext;
    this.llModel = llModel;
    this.pllSelect = pllSelect;
    this.pllSelectStorage = pllSelectStorage;
    this.rlLocation = rlLocation;
    this.rlModel = rlModel;
    this.sbvAi = sbvAi;
    this.tvBack = tvBack;
    this.tvBackupPath = tvBackupPath;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvEnter = tvEnter;
    this.tvEntryLoading = tvEntryLoading;
    this.tvName = tvName;
    this.tvNext = tvNext;
    this.tvNextLoading = tvNextLoading;
    this.tvPool = tvPool;
    this.tvReset = tvReset;
    this.tvStorageNoAvaliable = tvStorageNoAvaliable;
    this.tvTitle = tvTitle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumInitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root gets
    // none until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_album_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumInitBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives the break and reaches the error
    // message.
    int id;
    missingId: {
      // The order of these lookups decides what gets reported: if clBackup and tvTitle are both
      // absent, the break happens at clBackup and only that name appears.
      id = R.id.clAi;
      // The cast runs before the null check; a view under this id with an unrelated class throws
      // ClassCastException here rather than the missing-view error, while a null result casts
      // without error.
      FrameLayout clAi = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (clAi == null) {
        break missingId;
      }

      id = R.id.clBackup;
      FrameLayout clBackup = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (clBackup == null) {
        break missingId;
      }

      id = R.id.clEnable;
      ConstraintLayout clEnable = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clEnable == null) {
        break missingId;
      }

      id = R.id.ivAi;
      ImageView ivAi = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutEnter;
      FrameLayout layoutEnter = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutEnter == null) {
        break missingId;
      }

      id = R.id.layoutNext;
      FrameLayout layoutNext = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.llModel;
      LinearLayout llModel = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.pllSelect;
      PressedLinearLayout pllSelect = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pllSelect == null) {
        break missingId;
      }

      id = R.id.pllSelectStorage;
      PressedLinearLayout pllSelectStorage = (PressedLinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (pllSelectStorage == null) {
        break missingId;
      }

      id = R.id.rlLocation;
      RelativeLayout rlLocation = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rlModel;
      RelativeLayout rlModel = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
      if (rlModel == null) {
        break missingId;
      }

      id = R.id.sbvAi;
      // The single SwitchButtonView in the layout; like every other field, a missing one aborts
      // binding.
      SwitchButtonView sbvAi = (SwitchButtonView) ViewFinder.findChildViewById(id, rootView);
      if (sbvAi == null) {
        break missingId;
      }

      id = R.id.tvBack;
      PressedTextView tvBack = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBackupPath;
      TextView tvBackupPath = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvBackupPath == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEnter;
      PressedTextView tvEnter = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tvEntryLoading;
      // A null here means the 19 lookups before it all succeeded, and id now holds
      // R.id.tvEntryLoading for the message.
      PhotoPressedTextView tvEntryLoading = (PhotoPressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEntryLoading == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNext;
      PressedTextView tvNext = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNextLoading;
      PhotoPressedTextView tvNextLoading = (PhotoPressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvNextLoading == null) {
        break missingId;
      }

      id = R.id.tvPool;
      TextView tvPool = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPool == null) {
        break missingId;
      }

      id = R.id.tvReset;
      PressedTextView tvReset = (PressedTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvStorageNoAvaliable;
      TextView tvStorageNoAvaliable = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvStorageNoAvaliable == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast of rootView throws
      // ClassCastException if bind is given a tree whose root is not a ConstraintLayout.
      return new ActivityAlbumInitBinding((ConstraintLayout) rootView, clAi, clBackup, clEnable,
          ivAi, ivIcon, layoutEnter, layoutNext, llModel, pllSelect, pllSelectStorage, rlLocation,
          rlModel, sbvAi, tvBack, tvBackupPath, tvContent, tvDesc, tvEnter, tvEntryLoading, tvName,
          tvNext, tvNextLoading, tvPool, tvReset, tvStorageNoAvaliable, tvTitle, tvWelcome);
    }
    // getResourceName turns the numeric id into a "package:type/entry" string, so a missing
    // tvWelcome yields a message ending in "id/tvWelcome" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
