/*
 * Binds a dialog item layout that is inflated straight into a required parent and exposes its icon
 * and title text views. Unlike a detached inflate, the layout's views are added to parent and
 * parent itself becomes the root, so bind searches the parent for tvIcon and then tvTitle.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.welririx.trimphotolib.R;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

public final class LayoutItemDialogBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatTextView tvIcon;

    public final AppCompatTextView tvTitle;

    private LayoutItemDialogBinding(View rootView, AppCompatTextView tvIcon,
            AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.tvIcon = tvIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the two-argument inflate attaches the layout's content to it. A
     * null parent fails fast with a NullPointerException whose message is the parameter name.
     */
    public static LayoutItemDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_item_dialog, parent);
        // The return value of inflate is ignored and parent is bound instead, so getRoot returns
        // the container, not a view created from this layout.
        return bind(parent);
    }

    public static LayoutItemDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tvIcon;
            AppCompatTextView tvIcon = (AppCompatTextView) ViewFinder.findView(id, rootView);
            if (tvIcon == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findView(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutItemDialogBinding(rootView, tvIcon, tvTitle);
        }
        // Reports the first id whose lookup returned null, with tvIcon checked before tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
