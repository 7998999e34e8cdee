/*
 * Binds the dialog_filter layout, whose root is a ConstraintLayout, to twenty typed fields:
 * LinearLayout groups, a ScrollView, a RecyclerView, a FlexboxLayout, PressedTextView views and
 * AppCompatTextView titles. inflate inflates the layout and forwards the root to bind. bind looks
 * up each child by id via ViewFinder.find in alphabetical order and, once all twenty are non-null,
 * hands them to the private constructor. The root cast and the getRoot() type are
 * ConstraintLayout, so the layout's top element must be one.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class DialogFilterBinding implements ViewBinding {
  /**
   * Private root of the binding; callers get it through getRoot(), typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout albumGroup;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final LinearLayout cityGroup;

  @NonNull
  public final PressedTextView confirm;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout countryGroup;

  @NonNull
  public final LinearLayout fileTypeGroup;

  @NonNull
  public final LinearLayout folderTypeGroup;

  /**
   * Held as a RecyclerView, so callers must fill it through an adapter rather than by adding child
   * views.
   */
  @NonNull
  public final RecyclerView layoutPersonType;

  /**
   * A FlexboxLayout from the Google flexbox library; the binding only stores the reference and
   * sets nothing on it.
   */
  @NonNull
  public final FlexboxLayout layoutStuff;

  @NonNull
  public final LinearLayout personTypeGroup;

  @NonNull
  public final LinearLayout photoMonthGroup;

  @NonNull
  public final LinearLayout photoYearsGroup;

  @NonNull
  public final PressedTextView reset;

  @NonNull
  public final LinearLayout stuffGroup;

  @NonNull
  public final LinearLayout tagsGroup;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvCityTitle;

  @NonNull
  public final AppCompatTextView tvMonthTitle;

  @NonNull
  public final PressedTextView tvSelectFolder;

  /**
   * Twenty-one arguments: the root first, then the children in the order bind finds them. Eleven
   * of them are LinearLayouts, so swapping two of those would compile silently and wire fields to
   * the wrong views.
   */
  private DialogFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout albumGroup, @NonNull LinearLayout buttonGroup,
      @NonNull LinearLayout cityGroup, @NonNull PressedTextView confirm, @NonNull ScrollView content,
      @NonNull LinearLayout countryGroup, @NonNull LinearLayout fileTypeGroup,
      @NonNull LinearLayout folderTypeGroup, @NonNull RecyclerView layoutPersonType,
      @NonNull FlexboxLayout layoutStuff, @NonNull LinearLayout personTypeGroup,
      @NonNull LinearLayout photoMonthGroup, @NonNull LinearLayout photoYearsGroup,
      @NonNull PressedTextView reset, @NonNull LinearLayout stuffGroup,
      @NonNull LinearLayout tagsGroup, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvCityTitle, @NonNull AppCompatTextView tvMonthTitle,
      @NonNull PressedTextView tvSelectFolder) {
    this.rootView = rootView;
    this.albumGroup = albumGroup;
    this.buttonGroup = buttonGroup;
    this.cityGroup = cityGroup;
    this.confirm = confirm;
    this.content = content;
    this.countryGroup = countryGroup;
    this.fileTypeGroup = fileTypeGroup;
    this.folderTypeGroup = folderTypeGroup;
    this.layoutPersonType = layoutPersonType;
    this.layoutStuff = layoutStuff;
    this.personTypeGroup = personTypeGroup;
    this.photoMonthGroup = photoMonthGroup;
    this.photoYearsGroup = photoYearsGroup;
    this.reset = reset;
    this.stuffGroup = stuffGroup;
    this.tagsGroup = tagsGroup;
    this.title = title;
    this.tvCityTitle = tvCityTitle;
    this.tvMonthTitle = tvMonthTitle;
    this.tvSelectFolder = tvSelectFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, narrowed to ConstraintLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: null parent, no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the dialog_filter root itself. A given
    // parent only shapes the root's layout params until the manual addView below.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // Twenty lookups run in sequence. The first null breaks out with id set to that view's id, and
    // later views are never searched.
    missingId: {
      id = R.id.albumGroup;
      LinearLayout albumGroup = ViewFinder.find(id, rootView);
      if (albumGroup == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      LinearLayout buttonGroup = ViewFinder.find(id, rootView);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cityGroup;
      LinearLayout cityGroup = ViewFinder.find(id, rootView);
      if (cityGroup == null) {
        break missingId;
      }

      id = R.id.confirm;
      PressedTextView confirm = ViewFinder.find(id, rootView);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewFinder.find(id, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.countryGroup;
      LinearLayout countryGroup = ViewFinder.find(id, rootView);
      if (countryGroup == null) {
        break missingId;
      }

      id = R.id.fileTypeGroup;
      LinearLayout fileTypeGroup = ViewFinder.find(id, rootView);
      if (fileTypeGroup == null) {
        break missingId;
      }

      id = R.id.folderTypeGroup;
      LinearLayout folderTypeGroup = ViewFinder.find(id, rootView);
      if (folderTypeGroup == null) {
        break missingId;
      }

      id = R.id.layoutPersonType;
      RecyclerView layoutPersonType = ViewFinder.find(id, rootView);
      if (layoutPersonType == null) {
        break missingId;
      }

      id = R.id.layoutStuff;
      FlexboxLayout layoutStuff = ViewFinder.find(id, rootView);
      if (layoutStuff == null) {
        break missingId;
      }

      id = R.id.personTypeGroup;
      LinearLayout personTypeGroup = ViewFinder.find(id, rootView);
      if (personTypeGroup == null) {
        break missingId;
      }

      id = R.id.photoMonthGroup;
      LinearLayout photoMonthGroup = ViewFinder.find(id, rootView);
      if (photoMonthGroup == null) {
        break missingId;
      }

      id = R.id.photoYearsGroup;
      LinearLayout photoYearsGroup = ViewFinder.find(id, rootView);
      if (photoYearsGroup == null) {
        break missingId;
      }

      id = R.id.reset;
      PressedTextView reset = ViewFinder.find(id, rootView);
      if (reset == null) {
        break missingId;
      }

      id = R.id.stuffGroup;
      LinearLayout stuffGroup = ViewFinder.find(id, rootView);
      if (stuffGroup == null) {
        break missingId;
      }

      id = R.id.tagsGroup;
      LinearLayout tagsGroup = ViewFinder.find(id, rootView);
      if (tagsGroup == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewFinder.find(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCityTitle;
      AppCompatTextView tvCityTitle = ViewFinder.find(id, rootView);
      if (tvCityTitle == null) {
        break missingId;
      }

      id = R.id.tvMonthTitle;
      AppCompatTextView tvMonthTitle = ViewFinder.find(id, rootView);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectFolder;
      PressedTextView tvSelectFolder = ViewFinder.find(id, rootView);
      if (tvSelectFolder == null) {
        break missingId;
      }

      // All twenty children exist at this point. The root cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new DialogFilterBinding((ConstraintLayout) rootView, albumGroup, buttonGroup, cityGroup,
          confirm, content, countryGroup, fileTypeGroup, folderTypeGroup, layoutPersonType,
          layoutStuff, personTypeGroup, photoMonthGroup, photoYearsGroup, reset, stuffGroup,
          tagsGroup, title, tvCityTitle, tvMonthTitle, tvSelectFolder);
    }
    // Example: with title and tvSelectFolder both missing, the scan reaches title at the
    // seventeenth lookup and breaks. The message names title's resource, and tvSelectFolder goes
    // unreported until title is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
