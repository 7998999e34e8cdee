package unnamed

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Marks where a typed keyword occurs in a suggestion. */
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

    private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}

fun String.fromHtml(flags: Int): Spanned = HtmlCompat.fromHtml(this, flags)
