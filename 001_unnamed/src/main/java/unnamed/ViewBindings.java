package unnamed;

import android.view.View;

/** androidx view binding's {@link androidx.viewbinding.ViewBindings} lookup under the name the binding classes call. */
public final class ViewBindings {

    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
