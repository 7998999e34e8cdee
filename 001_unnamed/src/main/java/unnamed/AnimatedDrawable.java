/*
 * A final drawable that also serves as drawable callback and animatable; it declares no members.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public final class AnimatedDrawable extends Drawable implements Drawable.Callback, Animatable {
}
