package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** androidx view binding's child lookup ({@link ViewBindings#findChildViewById}) under the names the binding classes call. */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View find(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findRequiredView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static View findViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
