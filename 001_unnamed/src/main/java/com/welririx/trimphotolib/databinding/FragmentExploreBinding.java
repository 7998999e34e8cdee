/*
 * Binds the fragment_explore layout to typed fields: a LinearLayout root and 39 required child
 * views of eight classes, among them four CategoryView, ten PressedLinearLayout and two
 * PressedTextView. The inflate overloads turn the layout into a view and pass it to bind. bind
 * looks up every id in a fixed order, stops at the first one it cannot find, and only then builds
 * the binding through the private constructor. A returned binding always has all fields set and
 * non-null, and no field is ever reassigned. Adding a view means changing the field list, the
 * constructor and the lookups in bind together.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.explore.views.CategoryView;

public final class FragmentExploreBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind casts the incoming view to LinearLayout after every
   * lookup has succeeded.
   */
  private final LinearLayout rootView;

  public final ConstraintLayout clContent;

  /**
   * The first of four CategoryView fields; bind fails with ClassCastException if the layout puts a
   * view of another class under this id.
   */
  public final CategoryView cvCountry;

  public final CategoryView cvInformation;

  public final CategoryView cvScreens;

  public final CategoryView cvTag;

  public final FrameLayout flContent;

  public final LinearLayout llCommonUse;

  public final LinearLayout llContent;

  public final LinearLayout llEmpty;

  public final LinearLayout llSearch;

  public final LinearLayout llType;

  /**
   * The first of ten PressedLinearLayout fields. rlPersonTip and rlRefresh share the prefix but
   * have other types, so check the declared type before treating the rl fields alike.
   */
  public final PressedLinearLayout rl360;

  public final PressedLinearLayout rlCollect;

  public final PressedLinearLayout rlGif;

  public final PressedLinearLayout rlLive;

  public final PressedLinearLayout rlPanorama;

  /**
   * A plain RelativeLayout, unlike the PressedLinearLayout fields around it; the layout must use
   * RelativeLayout or a subclass for this id.
   */
  public final RelativeLayout rlPersonTip;

  public final PressedLinearLayout rlRaw;

  public final PressedLinearLayout rlRecent;

  /**
   * A SmartRefreshLayout found below the root, unlike FragmentGalleryBinding, where the refresh
   * layout is the root itself.
   */
  public final SmartRefreshLayout rlRefresh;

  public final PressedLinearLayout rlScreenShot;

  public final PressedLinearLayout rlUnorganized;

  public final PressedLinearLayout rlVideo;

  /**
   * bind only finds this RecyclerView; nothing here sets an adapter or layout manager on it.
   */
  public final RecyclerView rvPerson;

  public final AppCompatTextView tv360;

  public final AppCompatTextView tvAiSearch;

  public final AppCompatTextView tvCollect;

  public final AppCompatTextView tvCommonUse;

  public final AppCompatTextView tvGif;

  public final AppCompatTextView tvLive;

  public final AppCompatTextView tvNoPerson;

  public final AppCompatTextView tvPanorama;

  /**
   * One of two PressedTextView fields, with tvSearch; all the other tv fields are
   * AppCompatTextView, so the layout must keep these two ids on PressedTextView views.
   */
  public final PressedTextView tvPersonMore;

  public final AppCompatTextView tvRaw;

  public final AppCompatTextView tvRecent;

  public final AppCompatTextView tvScreenShot;

  public final PressedTextView tvSearch;

  public final AppCompatTextView tvType;

  public final AppCompatTextView tvVideo;

  /**
   * Parameters follow the field names in alphabetical order and must match the call in bind
   * exactly. Many of them share a type, so two swapped arguments would still compile and silently
   * bind the wrong views.
   */
  private FragmentExploreBinding(LinearLayout rootView,
      ConstraintLayout clContent, CategoryView cvCountry,
      CategoryView cvInformation, CategoryView cvScreens,
      CategoryView cvTag, FrameLayout flContent,
      LinearLayout llCommonUse, LinearLayout llContent,
      LinearLayout llEmpty, LinearLayout llSearch, LinearLayout llType,
      PressedLinearLayout rl360, PressedLinearLayout rlCollect,
      PressedLinearLayout rlGif, PressedLinearLayout rlLive,
      PressedLinearLayout rlPanorama, RelativeLayout rlPersonTip,
      PressedLinearLayout rlRaw, PressedLinearLayout rlRecent,
      SmartRefreshLayout rlRefresh, PressedLinearLayout rlScreenShot,
      PressedLinearLayout rlUnorganized, PressedLinearLayout rlVideo,
      RecyclerView rvPerson, AppCompatTextView tv360,
      AppCompatTextView tvAiSearch, AppCompatTextView tvCollect,
      AppCompatTextView tvCommonUse, AppCompatTextView tvGif,
      AppCompatTextView tvLive, AppCompatTextView tvNoPerson,
      AppCompatTextView tvPanorama, PressedTextView tvPersonMore,
      AppCompatTextView tvRaw, AppCompatTextView tvRecent,
      AppCompatTextView tvScreenShot, PressedTextView tvSearch,
      AppCompatTextView tvType, AppCompatTextView tvVideo) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.cvCountry = cvCountry;
    this.cvInformation = cvInformation;
    this.cvScreens = cvScreens;
    this.cvTag = cvTag;
    this.flContent = flContent;
    this.llCommonUse = llCommonUse;
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.llSearch = llSearch;
    this.llType = llType;
    this.rl360 = rl360;
    this.rlCollect = rlCollect;
    this.rlGif = rlGif;
    this.rlLive = rlLive;
    this.rlPanorama = rlPanorama;
    this.rlPersonTip = rlPersonTip;
    this.rlRaw = rlRaw;
    this.rlRecent = rlRecent;
    this.rlRefresh = rlRefresh;
    this.rlScreenShot = rlScreenShot;
    this.rlUnorganized = rlUnorganized;
    this.rlVideo = rlVideo;
    this.rvPerson = rvPerson;
    this.tv360 = tv360;
    this.tvAiSearch = tvAiSearch;
    this.tvCollect = tvCollect;
    this.tvCommonUse = tvCommonUse;
    this.tvGif = tvGif;
    this.tvLive = tvLive;
    this.tvNoPerson = tvNoPerson;
    this.tvPanorama = tvPanorama;
    this.tvPersonMore = tvPersonMore;
    this.tvRaw = tvRaw;
    this.tvRecent = tvRecent;
    this.tvScreenShot = tvScreenShot;
    this.tvSearch = tvSearch;
    this.tvType = tvType;
    this.tvVideo = tvVideo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentExploreBinding inflate(LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentExploreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all 39 ids, whether it was inflated here or
   * elsewhere; the view must also be a LinearLayout for the final cast.
   */
  public static FragmentExploreBinding bind(View rootView) {
    int id;
    // Every lookup breaks out of this block on null; the only other way out is the return at its
    // end, so reaching the code after it always means an id was missing.
    missingId: {
      // Lookups run in the same alphabetical order as the fields, and the first missing id ends
      // the search. If both tvGif and tvVideo were absent, tvGif would be reported because it is
      // checked first.
      id = R.id.clContent;
      // findChildViewById tries the root's children in order and returns the first match, so if
      // two views share an id, the one in the earliest child subtree is bound.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }
      id = R.id.cvCountry;
      CategoryView cvCountry = ViewBindings.findChildViewById(rootView, id);
      if (cvCountry == null) {
        break missingId;
      }
      id = R.id.cvInformation;
      CategoryView cvInformation = ViewBindings.findChildViewById(rootView, id);
      if (cvInformation == null) {
        break missingId;
      }
      id = R.id.cvScreens;
      CategoryView cvScreens = ViewBindings.findChildViewById(rootView, id);
      if (cvScreens == null) {
        break missingId;
      }
      id = R.id.cvTag;
      CategoryView cvTag = ViewBindings.findChildViewById(rootView, id);
      if (cvTag == null) {
        break missingId;
      }
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }
      id = R.id.llCommonUse;
      LinearLayout llCommonUse = ViewBindings.findChildViewById(rootView, id);
      if (llCommonUse == null) {
        break missingId;
      }
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }
      id = R.id.llType;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }
      id = R.id.rl360;
      PressedLinearLayout rl360 = ViewBindings.findChildViewById(rootView, id);
      if (rl360 == null) {
        break missingId;
      }
      id = R.id.rlCollect;
      PressedLinearLayout rlCollect = ViewBindings.findChildViewById(rootView, id);
      if (rlCollect == null) {
        break missingId;
      }
      id = R.id.rlGif;
      PressedLinearLayout rlGif = ViewBindings.findChildViewById(rootView, id);
      if (rlGif == null) {
        break missingId;
      }
      id = R.id.rlLive;
      PressedLinearLayout rlLive = ViewBindings.findChildViewById(rootView, id);
      if (rlLive == null) {
        break missingId;
      }
      id = R.id.rlPanorama;
      PressedLinearLayout rlPanorama = ViewBindings.findChildViewById(rootView, id);
      if (rlPanorama == null) {
        break missingId;
      }
      id = R.id.rlPersonTip;
      RelativeLayout rlPersonTip = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonTip == null) {
        break missingId;
      }
      id = R.id.rlRaw;
      PressedLinearLayout rlRaw = ViewBindings.findChildViewById(rootView, id);
      if (rlRaw == null) {
        break missingId;
      }
      id = R.id.rlRecent;
      PressedLinearLayout rlRecent = ViewBindings.findChildViewById(rootView, id);
      if (rlRecent == null) {
        break missingId;
      }
      // The declared SmartRefreshLayout type is checked by the assignment, so a plain layout under
      // this id fails with ClassCastException, not with the missing-view error.
      id = R.id.rlRefresh;
      SmartRefreshLayout rlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rlRefresh == null) {
        break missingId;
      }
      id = R.id.rlScreenShot;
      PressedLinearLayout rlScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenShot == null) {
        break missingId;
      }
      id = R.id.rlUnorganized;
      PressedLinearLayout rlUnorganized = ViewBindings.findChildViewById(rootView, id);
      if (rlUnorganized == null) {
        break missingId;
      }
      id = R.id.rlVideo;
      PressedLinearLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }
      id = R.id.rvPerson;
      RecyclerView rvPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvPerson == null) {
        break missingId;
      }
      id = R.id.tv360;
      AppCompatTextView tv360 = ViewBindings.findChildViewById(rootView, id);
      if (tv360 == null) {
        break missingId;
      }
      id = R.id.tvAiSearch;
      AppCompatTextView tvAiSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvAiSearch == null) {
        break missingId;
      }
      id = R.id.tvCollect;
      AppCompatTextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }
      id = R.id.tvCommonUse;
      AppCompatTextView tvCommonUse = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonUse == null) {
        break missingId;
      }
      id = R.id.tvGif;
      AppCompatTextView tvGif = ViewBindings.findChildViewById(rootView, id);
      if (tvGif == null) {
        break missingId;
      }
      id = R.id.tvLive;
      AppCompatTextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }
      id = R.id.tvNoPerson;
      AppCompatTextView tvNoPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPerson == null) {
        break missingId;
      }
      id = R.id.tvPanorama;
      AppCompatTextView tvPanorama = ViewBindings.findChildViewById(rootView, id);
      if (tvPanorama == null) {
        break missingId;
      }
      // Expects a PressedTextView; an AppCompatTextView under this id would pass the null check
      // only to fail the assignment cast.
      id = R.id.tvPersonMore;
      PressedTextView tvPersonMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonMore == null) {
        break missingId;
      }
      id = R.id.tvRaw;
      AppCompatTextView tvRaw = ViewBindings.findChildViewById(rootView, id);
      if (tvRaw == null) {
        break missingId;
      }
      id = R.id.tvRecent;
      AppCompatTextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }
      id = R.id.tvScreenShot;
      AppCompatTextView tvScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShot == null) {
        break missingId;
      }
      id = R.id.tvSearch;
      PressedTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }
      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }
      id = R.id.tvVideo;
      AppCompatTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // The root is cast only here, after all 39 lookups, so a layout with a wrong root type that
      // also lacks an id reports the missing id rather than a ClassCastException.
      return new FragmentExploreBinding((LinearLayout) rootView, clContent, cvCountry, cvInformation,
          cvScreens, cvTag, flContent, llCommonUse, llContent, llEmpty, llSearch, llType, rl360,
          rlCollect, rlGif, rlLive, rlPanorama, rlPersonTip, rlRaw, rlRecent, rlRefresh,
          rlScreenShot, rlUnorganized, rlVideo, rvPerson, tv360, tvAiSearch, tvCollect, tvCommonUse,
          tvGif, tvLive, tvNoPerson, tvPanorama, tvPersonMore, tvRaw, tvRecent, tvScreenShot,
          tvSearch, tvType, tvVideo);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into
    // the package-qualified resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
