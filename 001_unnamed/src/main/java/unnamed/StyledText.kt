package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * A toast's text: [text], then [highlight] in bold, then [suffix]; null parts are left out.
 * [defaults] marks the parts the caller left at their defaults.
 */
fun buildStyledText(text: CharSequence, defaults: Int, highlight: CharSequence?, suffix: CharSequence?): CharSequence {
    val builder = SpannableStringBuilder(text)
    if (!highlight.isNullOrEmpty()) {
        val start = builder.length
        builder.append(highlight)
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    if (suffix != null) builder.append(suffix)
    return builder
}
