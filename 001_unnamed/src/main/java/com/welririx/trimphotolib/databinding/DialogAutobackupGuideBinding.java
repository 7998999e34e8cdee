/*
 * Binds dialog_autobackup_guide, a LinearLayout root that exposes the LinearLayout
 * layoutGoSetting, a SwitchButtonView and a PressedTextView. The inflate overloads build the tree
 * detached and hand it to bind. bind confirms that the three children exist before creating the
 * holder, and callers then reach the children through the public final fields.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.libtrimkit.views.SwitchButtonView;
import com.welririx.trimphotolib.R;

import unnamed.ViewFinder;

public final class DialogAutobackupGuideBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout layoutGoSetting;

  public final SwitchButtonView swPowerWhiteList;

  public final PressedTextView tvIknow;

  private DialogAutobackupGuideBinding(LinearLayout rootView, LinearLayout layoutGoSetting,
      SwitchButtonView swPowerWhiteList, PressedTextView tvIknow) {
    this.rootView = rootView;
    this.layoutGoSetting = layoutGoSetting;
    this.swPowerWhiteList = swPowerWhiteList;
    this.tvIknow = tvIknow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go layoutGoSetting, swPowerWhiteList, tvIknow. If swPowerWhiteList is absent, id holds
   * R.id.swPowerWhiteList at the break and tvIknow is never looked up.
   */
  public static DialogAutobackupGuideBinding bind(View view) {
    final View viewSource = view;
    // Holds the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.layoutGoSetting;
      LinearLayout layoutGoSetting = ViewFinder.findView(id, viewSource);
      if (layoutGoSetting == null) {
        break missingId;
      }

      id = R.id.swPowerWhiteList;
      SwitchButtonView swPowerWhiteList = ViewFinder.findView(id, viewSource);
      if (swPowerWhiteList == null) {
        break missingId;
      }

      id = R.id.tvIknow;
      PressedTextView tvIknow = ViewFinder.findView(id, viewSource);
      if (tvIknow == null) {
        break missingId;
      }

      // layoutGoSetting and the root share the LinearLayout type, so the argument order here
      // decides which of them getRoot returns.
      return new DialogAutobackupGuideBinding((LinearLayout) view, layoutGoSetting,
          swPowerWhiteList, tvIknow);
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  public static DialogAutobackupGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAutobackupGuideBinding inflate(LayoutInflater inflater, ViewGroup container,
      boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false, and attaching afterwards
    // keeps bind working on that root. With attachToParent true, a null container makes addView
    // throw NullPointerException.
    final View view = inflater.inflate(R.layout.dialog_autobackup_guide, container, false);
    if (attachToParent) {
      container.addView(view);
    }
    return bind(view);
  }
}
