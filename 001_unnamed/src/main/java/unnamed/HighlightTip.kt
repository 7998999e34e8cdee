package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lorviro.nativevideo.R

/** A toast text "[prefix] [highlight] [suffix]" with [highlight] in the accent colour. */
fun SpanUtils.buildHighlightTip(prefix: String, highlight: String, suffix: String): CharSequence =
    SpannableStringBuilder(prefix).apply {
        val start = length
        append(highlight)
        setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(R.color.color_FF3374DB)),
            start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        append(suffix)
    }
