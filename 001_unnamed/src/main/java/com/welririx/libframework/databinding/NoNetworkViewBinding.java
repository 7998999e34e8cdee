/*
 * Binds the no_network_view layout. inflate builds the tree, and bind checks that the root is a
 * RelativeLayout holding the no_network_view_tv text view, failing with that id's resource name if
 * the lookup returns null. The root is exposed both through getRoot and as noNetworkView.
 */
package com.welririx.libframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welririx.libframework.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class NoNetworkViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout noNetworkView;

  public final TextView noNetworkViewTv;

  private NoNetworkViewBinding(RelativeLayout rootView,
      RelativeLayout noNetworkView, TextView noNetworkViewTv) {
    this.rootView = rootView;
    this.noNetworkView = noNetworkView;
    this.noNetworkViewTv = noNetworkViewTv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NoNetworkViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoNetworkViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens in the explicit addView
    // below. A null parent must therefore come with attachToParent false.
    View root = inflater.inflate(R.layout.no_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoNetworkViewBinding bind(View rootView) {
    int id;
    missingId: {
      RelativeLayout noNetworkView = (RelativeLayout) rootView;
      id = R.id.no_network_view_tv;
      TextView noNetworkViewTv = (TextView) ViewFinder.find(id, rootView);
      if (noNetworkViewTv == null) {
        break missingId;
      }

      return new NoNetworkViewBinding((RelativeLayout) rootView, noNetworkView, noNetworkViewTv);
    }
    // Only the text view can be missing here, so this message always names no_network_view_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
