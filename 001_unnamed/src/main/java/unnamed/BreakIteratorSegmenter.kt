/*
 * Finds word ranges in text around an offset, using the impl BreakIterator for boundaries. A word
 * character here is a letter or digit code point. getRangeFor searches forward for a word that
 * starts at or after the offset. getRangeAt searches backward for a word that ends at the offset.
 * Both return the setBounds result, or null. impl must be assigned before either is called, or the
 * lateinit read throws.
 */
package unnamed

import java.text.BreakIterator
import kotlin.math.max
import kotlin.math.min

class BreakIteratorSegmenter : TextSpanHolder() {

	lateinit var impl: BreakIterator

	/**
     * 查找从偏移处开始的单词范围
     *
     * @param offset 偏移处
     * @return 找到的单词范围
     */
	override fun getRangeFor(offset: Int): IntArray? {
		var safeOffset = offset
		if (text.isNotEmpty() && safeOffset < text.length) {
			// Negative offsets are clamped to 0. An empty text, or an offset at or past the
			// length, skips the search and gives null.
			safeOffset = max(0, safeOffset)
			do {
				if (isWordChar(safeOffset) || (isWordChar(safeOffset) && (safeOffset == 0 || !isWordChar(safeOffset - 1)))) {
					// Only the first word found is tried. If its next boundary is not a word end,
					// the result is null and later words are not searched.
					val end = impl.following(safeOffset)
					return if (end != BreakIterator.DONE && isWordEnd(end)) {
						setBounds(safeOffset, end)
					} else {
						null
					}
				}
				// 移动到下一个边界
				safeOffset = impl.following(safeOffset)
			} while (safeOffset != BreakIterator.DONE)
		}
		return null
	}

	/**
     * 查找在偏移处结束的单词范围
     *
     * @param offset 偏移处
     * @return 找到的单词范围
     */
	override fun getRangeAt(offset: Int): IntArray? {
		var safeOffset = offset
		val textLength = text.length
		if (textLength > 0 && safeOffset > 0) {
            // Offsets past the end are clamped to the length: offset 10 on "ab cd" becomes 5.
            safeOffset = min(safeOffset, textLength)
            do {
				if (safeOffset > 0 && !isWordChar(safeOffset - 1) && !isWordEnd(safeOffset)) {
					// 获取前一个边界
					safeOffset = impl.preceding(safeOffset)
				} else {
					// Example: on "ab cd" at offset 5, char 4 is a word char, so this branch runs.
					// If impl gives boundary 3, which starts a word, the range is 3..5.
					val start = impl.preceding(safeOffset)
					return if (start != BreakIterator.DONE && isWordChar(start) && (start == 0 || !isWordChar(
                            start - 1
                        ))
                    ) {
						setBounds(start, safeOffset)
					} else {
						null
					}
				}
			} while (safeOffset != BreakIterator.DONE)
		}
		return null
	}

	/**
     * @param offset 偏移处
     * @return 偏移处是否为单词结尾
     */
	fun isWordEnd(offset: Int): Boolean {
		// Example: on "ab cd", offset 2 is a word end ('b' before a space), and so is 5, because
		// it equals the length.
		return offset > 0 && isWordChar(offset - 1) && (offset == text.length || !isWordChar(offset))
	}

	/**
     * @param offset 偏移处
     * @return 偏移处字符是否为字母或数字
     */
	fun isWordChar(offset: Int): Boolean {
		// Out-of-range offsets give false instead of throwing, which keeps the offset-1 and offset
		// checks at text edges valid.
		return offset >= 0 && offset < text.length && Character.isLetterOrDigit(text.codePointAt(offset))
	}

	companion object {

		/**
		 * Shared nullable holder; nothing in this class assigns it.
		 */
		var instance: BreakIteratorSegmenter? = null
	}
}
