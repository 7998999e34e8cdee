package unnamed

/**
 * Kind 0 needs a ByteRange, for example start 0 and end 1023 gives "0-1023". Other kinds need a
 * String.
 */
class RangeOrEmptyMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // 0: formats a byte range as "start-end"; otherwise tells whether a string is not blank
        return when (kind) {
            0 -> {
                val range = value as ByteRange
                "${range.start}-${range.end}"
            }
            else -> (value as String).isNotBlank()
        }
    }
}
