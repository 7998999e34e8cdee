/*
 * Helpers for ripple colors: derive a three-state list with doubled alpha from a base list, turn a
 * null list into a transparent one with a warning for one pattern on older API levels, and test
 * whether a state set is enabled and interacted with.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public final class RippleColorUtils {
    public static final int[] pressedState = {android.R.attr.state_pressed};
    public static final int[] focusedState = {android.R.attr.state_focused};
    public static final int[] selectedPressedState = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] selectedState = {android.R.attr.state_selected};
    public static final int[] enabledPressedState = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String tag = RippleColorUtils.class.getSimpleName();

    /**
     * ColorStateList uses the first spec that matches, so order matters: selected, then focused,
     * then StateSet.NOTHING, which matches any state. The selected entry takes the base color for
     * selected and pressed, and the catch-all takes the pressed color.
     */
    public static ColorStateList createColorStateList(ColorStateList colorStateList) {
        int[][] iArr = new int[3][];
        int[] iArr2 = new int[3];
        iArr[0] = selectedState;
        iArr2[0] = getColorForStateWithAlpha(colorStateList, selectedPressedState);
        iArr[1] = focusedState;
        iArr2[1] = getColorForStateWithAlpha(colorStateList, focusedState);
        iArr[2] = StateSet.NOTHING;
        iArr2[2] = getColorForStateWithAlpha(colorStateList, pressedState);
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * Looks up the color for the states, falling back to the default color, and doubles its alpha
     * up to 255: 64 becomes 128, 200 becomes 255. A null list gives 0.
     */
    public static int getColorForStateWithAlpha(ColorStateList colorStateList, int[] iArr) {
        int colorForState = colorStateList != null ? colorStateList.getColorForState(iArr, colorStateList.getDefaultColor()) : 0;
        return ColorMath.setAlpha(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // On API 27 and below, logs a warning when the default color is fully transparent but
            // the enabled-pressed color is not; the list is returned unchanged.
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(enabledPressedState, 0)) != 0) {
                Log.w(tag, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        // A null list becomes a fully transparent single color.
        return ColorStateList.valueOf(0);
    }

    /**
     * True only when the states include enabled plus at least one of focused, pressed or hovered:
     * {enabled, hovered} gives true, {pressed} alone gives false.
     */
    public static boolean isEnabledAndFocused(int[] iArr) {
        boolean z = false;
        boolean z2 = false;
        for (int i : iArr) {
            if (i == android.R.attr.state_enabled) {
                z = true;
            } else if (i == android.R.attr.state_focused || i == android.R.attr.state_pressed || i == android.R.attr.state_hovered) {
                z2 = true;
            }
        }
        return z && z2;
    }
}
