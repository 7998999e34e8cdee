package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

public final class SpanUtil {
    /**
     * Sets the span on the builder, first removing spans of the same class that cover exactly
     * the same range with exclusive-exclusive flags.
     */
    public static void replaceSpan(SpannableStringBuilder ssb, Object span, int start,
            int end) {
        // getSpans returns every span of that class touching the range. Only exact-range,
        // exclusive-exclusive ones are removed; overlapping ones stay.
        Object[] prevSpans = ssb.getSpans(start, end, span.getClass());
        for (Object prevSpan : prevSpans)
            if (ssb.getSpanStart(prevSpan) == start && ssb.getSpanEnd(prevSpan) == end
                    && ssb.getSpanFlags(prevSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.removeSpan(prevSpan);
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
