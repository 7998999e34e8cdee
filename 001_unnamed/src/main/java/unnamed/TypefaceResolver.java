/*
 * Looks up a Typeface by font family and weight, optionally for a given text style.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceResolver {
    Typeface findTypeface(FontFamily fontFamily, int fontWeight);

    Typeface findTypefaceFor(TextStyle textStyle, FontFamily fontFamily, int fontWeight);
}
