/*
 * Gives typed access to the four child views of the fragment_photo_container layout, whose root is
 * a FrameLayout. inflate builds the layout and passes its root to bind. bind finds each child id
 * in a fixed order and then either constructs the object or throws a NullPointerException naming
 * the first id it could not find. Once an instance exists, its fields are final and none is null.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.welririx.trimphotolib.R;

public final class FragmentPhotoContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 mViewPager;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final View tabLayoutBackground;

    @NonNull
    public final FrameLayout tabLayoutContainer;

    /**
     * Private and only stores references, so every instance comes from bind with all views
     * present.
     */
    private FragmentPhotoContainerBinding(@NonNull FrameLayout rootView,
            @NonNull ViewPager2 mViewPager, @NonNull DslTabLayout tabLayout,
            @NonNull View tabLayoutBackground, @NonNull FrameLayout tabLayoutContainer) {
        this.rootView = rootView;
        this.mViewPager = mViewPager;
        this.tabLayout = tabLayout;
        this.tabLayoutBackground = tabLayoutBackground;
        this.tabLayoutContainer = tabLayoutContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhotoContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater derive layout params from
        // parent and still returns the FrameLayout root that bind casts.
        View root = inflater.inflate(R.layout.fragment_photo_container, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoContainerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // A failed lookup breaks out with id still set to the id that failed. For example, if
        // tabLayout is absent, the message names tabLayout and the two later ids are never
        // searched.
        missingId: {
            id = R.id.mViewPager;
            ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tabLayoutBackground;
            // Kept as a plain View, so any view class under this id is accepted without a cast
            // failure.
            View tabLayoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutBackground == null) {
                break missingId;
            }

            id = R.id.tabLayoutContainer;
            FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutContainer == null) {
                break missingId;
            }

            // The root is cast only after all four lookups, so a root that is not a FrameLayout
            // throws ClassCastException here.
            return new FragmentPhotoContainerBinding((FrameLayout) rootView, mViewPager, tabLayout,
                    tabLayoutBackground, tabLayoutContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
