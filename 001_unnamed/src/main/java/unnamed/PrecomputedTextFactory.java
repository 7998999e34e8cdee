/*
 * Static helper that creates a PrecomputedText parameter builder from a TextPaint; PrecomputedText
 * needs API 28 or later.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextFactory {

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

}
