/*
 * Converts a string marked with {HL}…{/HL} pairs into a SpannableStringBuilder. Each marked run
 * loses its markers and gets a colored, non-underlined ClickableSpan, while the text outside the
 * markers is copied unchanged. Markers are consumed left to right, and the nth marked run is wired
 * to the nth entry of onClicks.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

object ClickableSpanBuilder {//提供一个纯粹的辅助构建器
    /**
     * @param text 文本，其中HL标签内的文本为强调色,也就是可以点击的
     * @param highlightColor 可点击文本的颜色
     * @param onClicks 点击事件
     */
    fun buildClickableText(
        text: String,
        highlightColor: Int,
        vararg onClicks: ((View) -> Unit)?
    ): SpannableStringBuilder {
        var t = text
        val s = SpannableStringBuilder()
        // nth counts finished marked runs and indexes onClicks. A run with no matching handler, or
        // with a null one, still gets a highlighted span, but clicking it does nothing; for
        // example, "{HL}a{/HL}{HL}b{/HL}" with one handler leaves b inert.
        var nth = 0
        while (t.isNotEmpty()) {
            val first = t.indexOf("{HL}")
            if (first == -1) {//后面全是普通文本了
                s.append(t)
                break
            }
            if (first > 0) {
                s.append(t.substring(0, first))//添加普通文本
            }
            // The search starts at first, so "x{HL}y" with no closing marker comes out literally
            // as "x{HL}y". An inner "{HL}" inside a pair stays in the link text.
            val secondary = t.indexOf("{/HL}", startIndex = first)
            if (secondary == -1) {//后面全是普通文本了
                s.append(t.substring(first))
                break
            }
            val link = t.substring(first + "{HL}".length, secondary)
            // start and end are offsets in the output, not in the input, so the span covers
            // exactly the appended link text.
            val start = s.length
            s.append(link)//添加链接文字
            val end = s.length
            val onClick = if (nth < 0 || nth >= onClicks.size) null else onClicks[nth]
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the link from being pulled
            // into the span.
            s.setSpan(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    onClick?.invoke(p0)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = highlightColor
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            nth++
            t = t.substring(secondary + "{/HL}".length)
        }
        return s
    }
}
