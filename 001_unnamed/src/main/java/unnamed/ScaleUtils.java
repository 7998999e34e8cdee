/*
 * Builds an SV from the display density, the configured font scale and a mapping for that scale.
 */
package unnamed;

import android.content.Context;

public final class ScaleUtils {
    public static final SV createScaleInfo(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        FontScaleMapping converter;
        // A linear mapping is used when the linearOnly setting holds, or when no table mapping
        // exists for this scale.
        if (((Boolean) ((MutableStateImpl) FontScalingSettings.linearOnly).getValue()).booleanValue()) {
            converter = new LinearFontScale(fontScale);
        } else {
            converter = FontScaleMappings.forScale(fontScale);
            if (converter == null) {
                converter = new LinearFontScale(fontScale);
            }
        }
        return new SV(context.getResources().getDisplayMetrics().density, fontScale, converter);
    }
}
