package unnamed

/**
 * Example: size 3 appends "?,?,?". A size of zero or less appends nothing.
 */
fun appendPlaceholders(builder: StringBuilder, size: Int) {
    for (i in 0 until size) {
        builder.append("?")
        if (i < size - 1) {
            builder.append(",")
        }
    }
}
