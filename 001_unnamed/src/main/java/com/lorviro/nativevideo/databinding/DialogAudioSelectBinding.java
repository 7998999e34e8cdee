/*
 * Binds the list, the empty-state text and the title of R.layout.dialog_audio_select onto a
 * ConstraintLayout root. inflate creates the tree and forwards it to bind, which looks up
 * recycler_view, tv_empty and tv_title in order and only then calls the private constructor. None
 * of the three fields is ever null. The first ID not found ends bind with a NullPointerException
 * that names it.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.nativevideo.R;

import unnamed.ViewFinder;
import unnamed.ViewBindingBase;

public final class DialogAudioSelectBinding implements ViewBindingBase {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvEmpty;

  /**
   * Declared as a plain TextView, while tvEmpty is an AppCompatTextView. Each field type must
   * match the cast in bind, and the layout's view must be an instance of that type.
   */
  @NonNull
  public final TextView tvTitle;

  private DialogAudioSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvEmpty,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching is done separately, and that step needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_audio_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // For example, if recycler_view and tv_empty resolve but tv_title does not, id is
    // R.id.tv_title at the break and the exception names it.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAudioSelectBinding((ConstraintLayout) rootView, recyclerView, tvEmpty,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
