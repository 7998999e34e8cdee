/*
 * Shows a view's text in upper case, using the locale held in the public field.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        if (source == null) {
            return null;
        }
        // Spans in the source are dropped, because only its toString() form is upper-cased.
        return source.toString().toUpperCase(this.locale);
    }

    /**
     * Nothing is needed here, since the result depends only on the text and the locale.
     */
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
