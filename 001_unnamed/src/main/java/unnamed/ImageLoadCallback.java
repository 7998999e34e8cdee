/*
 * Image-load lifecycle callbacks with empty default bodies, so an implementer overrides only the
 * events it needs.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    default void onLoadStarted(Drawable placeholder) {}
    default void onLoadCleared(Drawable placeholder) {}
    default void onLoadFailed(Drawable errorDrawable) {}
}
