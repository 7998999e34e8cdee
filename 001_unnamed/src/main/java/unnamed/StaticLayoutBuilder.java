/*
 * Collects StaticLayout settings in public fields, with defaults set by the constructor, and
 * build() turns them into a layout through StaticLayout.Builder. build() also changes some fields
 * in place: a null text becomes empty, end is clamped to the text length, and single-line
 * right-to-left text gets the opposite alignment. These changes stay in place if build() is called
 * again.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class StaticLayoutBuilder {
    public boolean rtl;
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public float spacingAdd;
    public float spacingMult;
    public int hyphenationFrequency;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;

    public static final class LayoutException extends Exception {
    }

    public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // Reading text.length() here requires non-null text, so the null check in build() only
        // covers text set to null later.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0f;
        this.spacingMult = 1.0f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is treated as 0.
        int max = Math.max(0, this.width);
        CharSequence source = this.text;
        int maxLines = this.maxLines;
        if (maxLines == 1) {
            source = TextUtils.ellipsize(source, this.paint, max, this.ellipsize);
        }
        // end is clamped because ellipsizing may shorten the text; for example, 40 characters cut
        // to 25 make end 25.
        int min = Math.min(source.length(), this.end);
        this.end = min;
        if (this.rtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, min, this.paint, max);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(this.includePad);
        builder.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            builder.setEllipsize(truncateAt);
        }
        builder.setMaxLines(this.maxLines);
        float spacingAdd = this.spacingAdd;
        // Line spacing is set only when it differs from the defaults, 0 and 1.
        if (spacingAdd != 0.0f || this.spacingMult != 1.0f) {
            builder.setLineSpacing(spacingAdd, this.spacingMult);
        }
        // Hyphenation is applied only to layouts with more than one line.
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }
        return builder.build();
    }
}
