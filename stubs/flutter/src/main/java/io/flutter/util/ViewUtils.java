// Stand-in for the Flutter Android embedding, which no registry serves: view helpers.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Tells whether view is visible. */
    public static boolean a(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public interface ViewVisitor {
        boolean run(View view);
    }
}
