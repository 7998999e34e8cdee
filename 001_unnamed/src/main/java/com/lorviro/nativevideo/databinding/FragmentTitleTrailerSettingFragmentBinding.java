/*
 * Turns the fragment_title_trailer_setting_fragment layout into an object whose final fields hold
 * fourteen of its child views plus the root. Both inflate overloads end in bind. bind looks up
 * each child by ID in a fixed order and passes them all to the private constructor, so an instance
 * exists only after every lookup has succeeded. The first failed lookup aborts the search with an
 * exception that names that resource.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedConstraintLayout;
import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class FragmentTitleTrailerSettingFragmentBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the very View given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PressedLinearLayout is imported from the app's own views package, whereas the two
   * PressedConstraintLayout fields use a type from a different package, so changing the widget
   * class in the XML needs the matching import here.
   */
  @NonNull
  public final PressedLinearLayout titleTrailerBack;

  @NonNull
  public final AppCompatTextView titleTrailerEffectRange;

  @NonNull
  public final AppCompatTextView titleTrailerPickArrow;

  @NonNull
  public final AppCompatTextView titleTrailerPickCustom;

  @NonNull
  public final PressedConstraintLayout titleTrailerPickLayout;

  @NonNull
  public final PressedConstraintLayout titleTrailerPlayDurationLayout;

  @NonNull
  public final AppCompatTextView titleTrailerPlayDurationText;

  @NonNull
  public final AppCompatTextView titleTrailerPlayDurationTitle;

  @NonNull
  public final PressedLinearLayout titleTrailerReset;

  @NonNull
  public final AppCompatTextView titleTrailerSetBtnText;

  @NonNull
  public final AppCompatTextView titleTrailerSetDuration;

  @NonNull
  public final AppCompatTextView titleTrailerTitle;

  @NonNull
  public final LinearLayout titleTrailerWarnTipsLayout;

  @NonNull
  public final AppCompatTextView titleTrailerWarnTipsText;

  private FragmentTitleTrailerSettingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressedLinearLayout titleTrailerBack,
      @NonNull AppCompatTextView titleTrailerEffectRange,
      @NonNull AppCompatTextView titleTrailerPickArrow,
      @NonNull AppCompatTextView titleTrailerPickCustom,
      @NonNull PressedConstraintLayout titleTrailerPickLayout,
      @NonNull PressedConstraintLayout titleTrailerPlayDurationLayout,
      @NonNull AppCompatTextView titleTrailerPlayDurationText,
      @NonNull AppCompatTextView titleTrailerPlayDurationTitle,
      @NonNull PressedLinearLayout titleTrailerReset,
      @NonNull AppCompatTextView titleTrailerSetBtnText,
      @NonNull AppCompatTextView titleTrailerSetDuration,
      @NonNull AppCompatTextView titleTrailerTitle,
      @NonNull LinearLayout titleTrailerWarnTipsLayout,
      @NonNull AppCompatTextView titleTrailerWarnTipsText) {
    this.rootView = rootView;
    this.titleTrailerBack = titleTrailerBack;
    this.titleTrailerEffectRange = titleTrailerEffectRange;
    this.titleTrailerPickArrow = titleTrailerPickArrow;
    this.titleTrailerPickCustom = titleTrailerPickCustom;
    this.titleTrailerPickLayout = titleTrailerPickLayout;
    this.titleTrailerPlayDurationLayout = titleTrailerPlayDurationLayout;
    this.titleTrailerPlayDurationText = titleTrailerPlayDurationText;
    this.titleTrailerPlayDurationTitle = titleTrailerPlayDurationTitle;
    this.titleTrailerReset = titleTrailerReset;
    this.titleTrailerSetBtnText = titleTrailerSetBtnText;
    this.titleTrailerSetDuration = titleTrailerSetDuration;
    this.titleTrailerTitle = titleTrailerTitle;
    this.titleTrailerWarnTipsLayout = titleTrailerWarnTipsLayout;
    this.titleTrailerWarnTipsText = titleTrailerWarnTipsText;
  }

  /**
   * Returns the root passed to bind; after inflate, that is the inflated layout root, never the
   * parent ViewGroup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's LayoutParams from, so the caller
   * must supply them when adding the view.
   */
  @NonNull
  public static FragmentTitleTrailerSettingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because this method calls parent.addView
   * itself.
   */
  @NonNull
  public static FragmentTitleTrailerSettingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive the root's LayoutParams from
    // parent without attaching; attaching, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_title_trailer_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view; the root must be a ConstraintLayout, else the cast at the
   * end throws ClassCastException, though only after every lookup has passed.
   */
  @NonNull
  public static FragmentTitleTrailerSettingFragmentBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, while success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      // Order matters for the message: if both title_trailer_back and title_trailer_title were
      // absent, the exception would name title_trailer_back, the first one checked.
      id = R.id.title_trailer_back;
      PressedLinearLayout titleTrailerBack = ViewFinder.find(id, rootView);
      if (titleTrailerBack == null) {
        break missingId;
      }

      id = R.id.title_trailer_effect_range;
      AppCompatTextView titleTrailerEffectRange = ViewFinder.find(id, rootView);
      if (titleTrailerEffectRange == null) {
        break missingId;
      }

      id = R.id.title_trailer_pick_arrow;
      AppCompatTextView titleTrailerPickArrow = ViewFinder.find(id, rootView);
      if (titleTrailerPickArrow == null) {
        break missingId;
      }

      id = R.id.title_trailer_pick_custom;
      AppCompatTextView titleTrailerPickCustom = ViewFinder.find(id, rootView);
      if (titleTrailerPickCustom == null) {
        break missingId;
      }

      id = R.id.title_trailer_pick_layout;
      PressedConstraintLayout titleTrailerPickLayout = ViewFinder.find(id, rootView);
      if (titleTrailerPickLayout == null) {
        break missingId;
      }

      id = R.id.title_trailer_play_duration_layout;
      PressedConstraintLayout titleTrailerPlayDurationLayout = ViewFinder.find(id, rootView);
      if (titleTrailerPlayDurationLayout == null) {
        break missingId;
      }

      id = R.id.title_trailer_play_duration_text;
      AppCompatTextView titleTrailerPlayDurationText = ViewFinder.find(id, rootView);
      if (titleTrailerPlayDurationText == null) {
        break missingId;
      }

      id = R.id.title_trailer_play_duration_title;
      AppCompatTextView titleTrailerPlayDurationTitle = ViewFinder.find(id, rootView);
      if (titleTrailerPlayDurationTitle == null) {
        break missingId;
      }

      id = R.id.title_trailer_reset;
      PressedLinearLayout titleTrailerReset = ViewFinder.find(id, rootView);
      if (titleTrailerReset == null) {
        break missingId;
      }

      id = R.id.title_trailer_set_btn_text;
      AppCompatTextView titleTrailerSetBtnText = ViewFinder.find(id, rootView);
      if (titleTrailerSetBtnText == null) {
        break missingId;
      }

      id = R.id.title_trailer_set_duration;
      AppCompatTextView titleTrailerSetDuration = ViewFinder.find(id, rootView);
      if (titleTrailerSetDuration == null) {
        break missingId;
      }

      id = R.id.title_trailer_title;
      AppCompatTextView titleTrailerTitle = ViewFinder.find(id, rootView);
      if (titleTrailerTitle == null) {
        break missingId;
      }

      id = R.id.title_trailer_warn_tips_layout;
      LinearLayout titleTrailerWarnTipsLayout = ViewFinder.find(id, rootView);
      if (titleTrailerWarnTipsLayout == null) {
        break missingId;
      }

      id = R.id.title_trailer_warn_tips_text;
      AppCompatTextView titleTrailerWarnTipsText = ViewFinder.find(id, rootView);
      if (titleTrailerWarnTipsText == null) {
        break missingId;
      }

      return new FragmentTitleTrailerSettingFragmentBinding((ConstraintLayout) rootView,
          titleTrailerBack, titleTrailerEffectRange, titleTrailerPickArrow, titleTrailerPickCustom,
          titleTrailerPickLayout, titleTrailerPlayDurationLayout, titleTrailerPlayDurationText,
          titleTrailerPlayDurationTitle, titleTrailerReset, titleTrailerSetBtnText,
          titleTrailerSetDuration, titleTrailerTitle, titleTrailerWarnTipsLayout,
          titleTrailerWarnTipsText);
    }
    // Turns the numeric ID into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
