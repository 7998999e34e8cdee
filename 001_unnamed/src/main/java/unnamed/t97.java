package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** androidx view binding's child lookup ({@link ViewBindings#findChildViewById}) under the short name the binding classes call. */
public final class t97 {

    private t97() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
