/*
 * Holds editable text with a packed selection whose start and end are clamped to the text length
 * on construction; equality and hashing cover text, selection and composition.
 */
package unnamed

class TextFieldValue(
    /** 文本内容 */
    val text: EditableText,
    /** 选区范围（packed Long） */
    selectionRaw: Long,
) {
    /** 选区范围：起止索引打包为 Long（高 32 位为起点，低 32 位为终点），均由 [text] 长度夹取。 */
    val selection: Long

    init {
        val len = text.value.length
        val rawStart = (selectionRaw shr 32).toInt()
        val rawEnd = (selectionRaw and 0xffffffffL).toInt()
        val start = MathUtil.coerceInt(rawStart, 0, len)
        val end = MathUtil.coerceInt(rawEnd, 0, len)
        // The raw value is kept when both ends were already in range; with a length of 5, a raw
        // start of 2 and an end of 9 give an end of 5 and a new value from n92.a.
        this.selection = if (start != rawStart || end != rawEnd) {
            n92.a(start, end)
        } else {
            selectionRaw
        }
    }

    /** 输入组合文本范围（可能为 null）。 */
    val composition: m92? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false
        return other.selection == selection &&
            other.composition == composition &&
            other.text == text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = HashUtil.mixLong(selection, 31 * result, 31)
        result += composition?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        val sel = m92.a(selection)
        return "TextFieldValue(text='$text', selection=$sel, composition=$composition)"
    }
}
