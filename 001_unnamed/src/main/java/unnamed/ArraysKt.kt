/*
 * Array extension helpers for joining elements into strings, finding elements, reading the first,
 * last or single element, and copying arrays into lists. Array.joinToString passes the work to the
 * generic joinTo, which renders each element through SkinViewUtils.appendValue with an optional
 * transform. Lookups report a missing element as index -1 or false, while the first, last and
 * single accessors throw on an empty array.
 */
package unnamed

fun Array<out Any?>.joinToString(
    separator: CharSequence = ", "
): String {
    val buffer = StringBuilder()
    joinTo(buffer, separator, "", "", null)
    return buffer.toString()
}

/**
 * Joins the transform output with an empty separator, so two bytes mapped to "a" and "b" give
 * "ab", and an empty array gives an empty string.
 */
fun ByteArray.joinToString(
    transform: (Byte) -> CharSequence
): String {
    val buffer = StringBuilder()
    val separator = ""
    val prefix = ""
    val postfix = ""
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        // The pre-increment puts a separator only before the second and later elements, so three
        // elements get two separators.
        if (++count > 1) buffer.append(separator)
        buffer.append(transform(element))
    }
    buffer.append(postfix)
    return buffer.toString()
}

fun <T> Array<out T>.joinTo(
    buffer: StringBuilder,
    separator: CharSequence,
    prefix: String,
    postfix: String,
    transform: ((T) -> CharSequence)?
) {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        if (++count > 1) buffer.append(separator)
        SkinViewUtils.appendValue(buffer, element, transform)
    }
    buffer.append(postfix)
}

/**
 * Returns the last element.
 * @throws NoSuchElementException if the array is empty.
 */
fun DoubleArray.last(): Double {
    if (isEmpty())
        throw NoSuchElementException("Array is empty.")
    return this[lastIndex]
}

/**
 * Computed from size, so an empty array gives -1.
 */
fun LongArray.lastIndex(): Int {
    return this.size - 1
}

/**
 * Returns the single element, or throws an exception if the array is empty or has more than one element.
 */
fun CharArray.single(): Char {
    return when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

/**
 * Keeps the non-null elements in their original order, so [a, null, b] becomes [a, b] and an
 * all-null array gives an empty list.
 */
fun <T> Array<out T>.filterNotNullList(): ArrayList<T & Any> {
    val list = ArrayList<T & Any>()
    for (element in this) {
        if (element != null) {
            list.add(element)
        }
    }
    return list
}

/**
 * Sizes 0 and 1 use emptyList and listOf, and larger arrays are copied into a new mutable list.
 */
fun <T> Array<T>.toList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> this.toMutableList()
    }
}

fun CharArray.containsChar(element: Char): Boolean {
    var found = -1
    for (index in indices) {
        if (element == this[index]) {
            found = index
            break
        }
    }
    return found >= 0
}

fun LongArray.contains(element: Long): Boolean {
    var found = -1
    for (index in indices) {
        if (element == this[index]) {
            found = index
            break
        }
    }
    return found >= 0
}

fun <T> Array<out T>.contains(element: T): Boolean {
    return indexOf(element) >= 0
}

/**
 * A null target matches only null slots, and any other target is compared with equals; the first
 * match wins, so searching [x, y, x] for x gives 0.
 */
fun <T> Array<out T>.indexOf(element: T): Int {
    if (element == null) {
        for (index in indices) {
            if (this[index] == null) {
                return index
            }
        }
    } else {
        for (index in indices) {
            if (element == this[index]) {
                return index
            }
        }
    }
    return -1
}

fun IntArray.indexOf(element: Int): Int {
    for (index in indices) {
        if (element == this[index]) {
            return index
        }
    }
    return -1
}

/**
 * Any index outside 0 until size, negative ones included, gives null instead of throwing.
 */
fun IntArray.getOrNull(index: Int): Int? {
    return if (index in indices) this[index] else null
}

fun IntArray.toMutableList(): ArrayList<Int> {
    val result = ArrayList<Int>(size)
    for (i in this) result.add(i)
    return result
}

fun DoubleArray.first(): Double {
    if (isEmpty())
        throw NoSuchElementException("Array is empty.")
    return this[0]
}

/**
 * Returns the first element.
 * @throws NoSuchElementException if the array is empty.
 */
fun <T> Array<out T>.first(): T {
    if (isEmpty())
        throw NoSuchElementException("Array is empty.")
    return this[0]
}
