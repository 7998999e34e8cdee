package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Text matching: where a typed keyword occurs in a suggestion, and plain contains / prefix / equality tests. */
object StringMatcher {
    /**
     * [text] as HTML, with every occurrence of [keyword] replaced by [form] (the keyword already wrapped in its
     * mark-up, e.g. a coloured font tag).
     */
    fun highlight(text: String, keyword: String, form: String, ignoreCase: Boolean): String {
        if (keyword.isEmpty()) return escape(text)
        val out = StringBuilder()
        var from = 0
        while (true) {
            val at = text.indexOf(keyword, from, ignoreCase)
            if (at < 0) break
            out.append(escape(text.substring(from, at))).append(form)
            from = at + keyword.length
        }
        return out.append(escape(text.substring(from))).toString()
    }

    /** Whether [part] occurs in [text]. */
    fun contains(text: String, part: String, ignoreCase: Boolean): Boolean = text.contains(part, ignoreCase)

    /** Whether [text] begins with [prefix]. */
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    /** Whether [a] and [b] are the same text (two nulls are equal). */
    fun equalsText(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}

fun String.fromHtml(flags: Int): Spanned = HtmlCompat.fromHtml(this, flags)
