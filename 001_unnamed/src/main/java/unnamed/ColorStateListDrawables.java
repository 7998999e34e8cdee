package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;

/**
 * A colour state list as a drawable that follows the view's state (API 29+).
 */
public final class ColorStateListDrawables {
    private ColorStateListDrawables() {
    }

    public static Drawable toDrawable(ColorStateList color) {
        return new ColorStateListDrawable(color);
    }
}
