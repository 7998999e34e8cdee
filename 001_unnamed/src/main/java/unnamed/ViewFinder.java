/*
 * Every method passes its id and root to ViewBindings.findChildViewById, which searches the root's
 * descendants and returns null when none has the id. The many names let different binding classes
 * call the same lookup. The result is an unchecked cast to the caller's view type, so a view of
 * the wrong type fails where the result is assigned.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** androidx view binding's child lookup ({@link ViewBindings#findChildViewById}) under the names the binding classes call. */
public final class ViewFinder {

    /**
     * Only static lookups, so no instance is made.
     */
    private ViewFinder() {
    }

    public static <T extends View> T find(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * Same lookup, with the root first as ViewBindings orders its arguments.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findRequiredView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
