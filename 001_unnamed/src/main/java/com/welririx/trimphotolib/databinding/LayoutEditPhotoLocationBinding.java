/*
 * Binds the children of layout_edit_photo_location after that layout has been inflated straight
 * into a parent supplied by the caller. Unlike the other bindings here, inflate requires a parent
 * and lets the inflater attach the views to it. It then binds the parent itself, so getRoot
 * returns that parent and the lookups run against it. bind finds five children by id and throws,
 * naming the first one whose lookup returns null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutEditPhotoLocationBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever view bind receives; no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutLocationSelector;

  @NonNull
  public final AppCompatEditText mEditKeyWord;

  @NonNull
  public final RecyclerView mRvList;

  @NonNull
  public final AppCompatTextView tvCurrentType;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private LayoutEditPhotoLocationBinding(@NonNull View rootView,
      @NonNull LinearLayout layoutLocationSelector, @NonNull AppCompatEditText mEditKeyWord,
      @NonNull RecyclerView mRvList, @NonNull AppCompatTextView tvCurrentType,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.layoutLocationSelector = layoutLocationSelector;
    this.mEditKeyWord = mEditKeyWord;
    this.mRvList = mRvList;
    this.tvCurrentType = tvCurrentType;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPhotoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here, with the message parent, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent because parent is non-null.
    // Its return value is not used, since bind works on parent.
    inflater.inflate(R.layout.layout_edit_photo_location, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEditPhotoLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.layoutLocationSelector;
      LinearLayout layoutLocationSelector = (LinearLayout) ViewFinder.find(id, rootView);
      if (layoutLocationSelector == null) {
        break missingId;
      }

      id = R.id.mEditKeyWord;
      AppCompatEditText mEditKeyWord = (AppCompatEditText) ViewFinder.find(id, rootView);
      if (mEditKeyWord == null) {
        break missingId;
      }

      id = R.id.mRvList;
      RecyclerView mRvList = (RecyclerView) ViewFinder.find(id, rootView);
      if (mRvList == null) {
        break missingId;
      }

      id = R.id.tvCurrentType;
      AppCompatTextView tvCurrentType = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvCurrentType == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = (AppCompatTextView) ViewFinder.find(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView is passed on uncast, so any View for which all five lookups succeed can be bound.
      return new LayoutEditPhotoLocationBinding(rootView, layoutLocationSelector, mEditKeyWord,
              mRvList, tvCurrentType, tvEmpty);
    }
    // For instance, if mRvList is the first id whose lookup returns null, the message carries its
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
