/*
 * Reads a progress indicator's look from styled attributes into public fields: track thickness and
 * corner radius, show and hide behaviors, indicator-track gap, indicator colors and track color.
 * Missing values fall back to a dimension resource, the theme's colorPrimary, or a faded copy of
 * the first indicator color. validate, called separately, rejects a negative gap.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

public abstract class ProgressIndicatorBase {

    public int[] indicatorColors = new int[0];
    public int hideAnimationBehavior;
    public int indicatorTrackGapSize;
    public int showAnimationBehavior;
    public int trackColor;
    public int trackCornerRadius;
    public int trackThickness;

    public ProgressIndicatorBase(Context context, AttributeSet attributeSet, int i, int i2) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        int[] styleable = R.styleable.BaseProgressIndicator;
        int[] textAppearanceIds = new int[0];
        ThemeChecks.checkCompatibleTheme(context, attributeSet, i, i2);
        ThemeChecks.checkTextAppearance(context, attributeSet, styleable, i, i2, textAppearanceIds);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, styleable, i, i2);
        this.trackThickness = ResourceLookup.getDimensionPixelSize(context, attributes, R.styleable.BaseProgressIndicator_trackThickness, dimensionPixelSize);
        // The radius is capped at half the thickness: an 8 px track with a 10 px radius gets 4 px.
        this.trackCornerRadius = Math.min(ResourceLookup.getDimensionPixelSize(context, attributes, R.styleable.BaseProgressIndicator_trackCornerRadius, 0), this.trackThickness / 2);
        this.showAnimationBehavior = attributes.getInt(R.styleable.BaseProgressIndicator_showAnimationBehavior, 0);
        this.hideAnimationBehavior = attributes.getInt(R.styleable.BaseProgressIndicator_hideAnimationBehavior, 0);
        this.indicatorTrackGapSize = attributes.getDimensionPixelSize(R.styleable.BaseProgressIndicator_indicatorTrackGapSize, 0);
        // There are three sources for the colors. Without the attribute, the theme's colorPrimary
        // is used. A value whose type is not 1 is read as one color. With type 1, the value is
        // read as the resource id of an int array.
        if (!attributes.hasValue(R.styleable.BaseProgressIndicator_indicatorColor)) {
            this.indicatorColors = new int[]{ColorUtil.getThemeColor(context, R.attr.colorPrimary, -1)};
        } else if (attributes.peekValue(R.styleable.BaseProgressIndicator_indicatorColor).type != 1) {
            this.indicatorColors = new int[]{attributes.getColor(R.styleable.BaseProgressIndicator_indicatorColor, -1)};
        } else {
            int[] intArray = context.getResources().getIntArray(attributes.getResourceId(R.styleable.BaseProgressIndicator_indicatorColor, -1));
            this.indicatorColors = intArray;
            // Only this branch can yield an empty array, and it throws. The other branches build
            // one-element arrays, so indicatorColors[0] below always exists.
            if (intArray.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
        if (attributes.hasValue(R.styleable.BaseProgressIndicator_trackColor)) {
            this.trackColor = attributes.getColor(R.styleable.BaseProgressIndicator_trackColor, -1);
        } else {
            // With no track color set, the first indicator color gets an alpha equal to a theme
            // float times 255; when that float is unset it is 0.2, which gives 51.
            int baseColor = this.indicatorColors[0];
            TypedArray disabledAlphaAttributes = context.getTheme().obtainStyledAttributes(new int[]{16842803});
            float f = disabledAlphaAttributes.getFloat(0, 0.2f);
            disabledAlphaAttributes.recycle();
            this.trackColor = ColorUtil.withAlpha(baseColor, (int) (f * 255.0f));
        }
        // Recycling must come after every read from attributes above.
        attributes.recycle();
    }

    public void validate() {
        int i = this.indicatorTrackGapSize;
        // Only negative gaps fail; 0 passes.
        if (i < 0) {
            throw new IllegalArgumentException("indicatorTrackGapSize must be >= 0.");
        }
    }
}
