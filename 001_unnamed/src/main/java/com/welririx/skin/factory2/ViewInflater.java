package com.welririx.skin.factory2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Creates a view from its tag the way the layout inflater does (plain names from android.widget, android.view
 * and android.webkit). Null when the tag is no view class, e.g. fragment; the inflater then goes on.
 */
final class ViewInflater {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    private ViewInflater() {
    }

    static View createView(View parent, String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            if (name.indexOf('.') != -1) {
                return inflater.createView(context, name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return inflater.createView(context, name, prefix, attrs);
                } catch (ClassNotFoundException ignored) {
                    // try the next package
                }
            }
        } catch (Exception ignored) {
            // left to the layout inflater, which reports the failure
        }
        return null;
    }
}
