/*
 * Switches the offset field between editing and display. When isSecond is true it sets editing and
 * strips a trailing seconds label, cutting at its first occurrence and moving the cursor to the
 * end; otherwise it hands the text and label to showOffsetInput.
 */
package unnamed

import com.lorviro.nativevideo.R

class SecondsToggleListener(private val owner: SubtitleAdjustFragment) : (Boolean) -> Unit {
    override fun invoke(isSecond: Boolean) {
        val text: String = owner.binding?.etOffsetSecond?.text.toString()
        val second = owner.getString(R.string.second)
        if (isSecond) {
            owner.editing = true
            if (text.endsWith(second, false)) {
                val substring1 = text.subSequence(0, text.indexOf(second))
                owner.binding?.etOffsetSecond?.setText(substring1)
                owner.binding?.etOffsetSecond?.setSelection(substring1.length)
            }
        } else {
            owner.showOffsetInput(text, second)
        }
    }
}
