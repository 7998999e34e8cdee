package unnamed

/** Number labels for the pickers: the prefix comes first, e.g. format(9, "0") gives "09". */
object NumberFormatUtils {
    @JvmStatic
    fun format(value: Int, prefix: String): String = prefix + value
}
