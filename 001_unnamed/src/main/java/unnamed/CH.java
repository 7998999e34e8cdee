package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** androidx view binding's child lookup ({@link ViewBindings#findChildViewById}) under the short name the binding classes call. */
public final class CH {

    private CH() {
    }

    public static <T extends View> T b(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
