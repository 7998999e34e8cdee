/*
 * Thin wrappers over System.arraycopy and java.util.Arrays for copying index ranges between
 * arrays, bounded copy-of-range, fills and appends. Range copies read the half-open range
 * [startIndex, endIndex) and write it starting at destinationOffset. The Default variants resolve
 * their masked arguments, then delegate with offset 0. The copyOf functions check toIndex against
 * size before delegating.
 */
package unnamed

import java.util.Arrays

internal fun <T> asList(objArr: Array<out T?>): List<T?> {
    val asList: List<T?> = objArr.asList()
    return asList
}

internal fun copyByteRange(
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    source: ByteArray,
    destination: ByteArray
) {
    // Copies endIndex - startIndex elements, e.g. start 2 and end 5 copy three bytes to
    // destinationOffset onward. A negative length or any out-of-range index makes arraycopy throw.
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

internal fun copyObjectRange(
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    source: Array<out Any?>,
    destination: Array<Any?>
) {
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

/**
 * Unlike the other range copies, endIndex is the last parameter here.
 */
internal fun copyIntRange(
    destinationOffset: Int,
    startIndex: Int,
    source: IntArray,
    destination: IntArray,
    endIndex: Int
) {
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

internal fun copyLongRange(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
}

// Bit 4 of defaultsMask selects start index 0, bit 8 selects the source size as end index.
internal fun copyObjectRangeDefault(
    startIndex: Int,
    endIndex: Int,
    defaultsMask: Int,
    source: Array<out Any?>,
    destination: Array<Any?>
) {
    // With mask 12 both bits are set, so the whole source is copied to destination index 0.
    copyObjectRange(
        0,
        if ((defaultsMask and 4) != 0) 0 else startIndex,
        if ((defaultsMask and 8) != 0) source.size else endIndex,
        source,
        destination
    )
}

// Bit 8 of defaultsMask selects the source size as end index.
internal fun copyIntRangeDefault(
    endIndex: Int,
    defaultsMask: Int,
    source: IntArray,
    destination: IntArray
) {
    // Start and destination offset are fixed at 0, and mask 8 copies the whole source.
    copyIntRange(0, 0, source, destination, if ((defaultsMask and 8) != 0) source.size else endIndex)
}

internal fun copyOfByteRange(fromIndex: Int, toIndex: Int, array: ByteArray): ByteArray {
    // Only the upper bound is checked here, so Arrays.copyOfRange never pads past the end;
    // fromIndex errors are left to copyOfRange.
    checkRangeBounds(toIndex = toIndex, size = array.size)
    return Arrays.copyOfRange(array, fromIndex, toIndex)
}

internal fun copyOfRange(fromIndex: Int, toIndex: Int, array: Array<Any?>): Array<Any?> {
    checkRangeBounds(toIndex = toIndex, size = array.size)
    return Arrays.copyOfRange(array, fromIndex, toIndex)
}

internal fun checkRangeBounds(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

internal fun fillRange(fromIndex: Int, toIndex: Int, value: Any?, array: Array<Any?>) {
    Arrays.fill(array, fromIndex, toIndex, value)
}

//region Long arrays
internal fun LongArray.fillLongsUnset() {
    val size = this.size
    val fromIndex = 0
    // Every element gets the same fixed pattern, and toLong reinterprets the unsigned bits as a
    // signed Long.
    Arrays.fill(this, fromIndex, size, 0x8080808080808080UL.toLong())
}
// endregion

internal fun fillWithMarker(array: Array<Any?>, marker: ArrayFillMarker) {
    fillRange(0, array.size, marker, array)
}

internal fun <T> Array<T>.plus(element: T): Array<T> {
    val length = size
    // copyOf grows the array by one null slot, which is then filled with element.
    val result = Arrays.copyOf(this, length + 1)
    result[length] = element
    return result
}

internal fun <T> Array<T>.plus(elements: Array<out T>): Array<T> {
    val length = size
    val elementsLength = elements.size
    val result = Arrays.copyOf(this, length + elementsLength)
    System.arraycopy(elements, 0, result, length, elementsLength)
    return result
}
