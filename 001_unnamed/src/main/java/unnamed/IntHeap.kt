package unnamed

import androidx.collection.MutableIntList

/**
 * Pushes a value onto the priority queue, unless it already is the first or the last entry
 */
public fun MutableIntList.push(value: Int) {
    // Only the first and last entries are checked for duplicates; a value equal to an interior
    // entry is still added.
    if (size == 0 || this[0] != value && this[size - 1] != value) {
        var index = size
        add(value)
        // Sift the new value up while it is larger than its parent
        while (index > 0) {
            // Parent of index i is ((i + 1) / 2) - 1, e.g. index 4 gives 1 and index 5 gives 2.
            // Larger values move up, so index 0 holds the largest.
            val parent = ((index + 1) ushr 1) - 1
            val parentValue = this[parent]
            if (value <= parentValue) {
                break
            }
            this[index] = parentValue
            index = parent
        }
        this[index] = value
    }
}

/**
 * Pops the value at the top of the priority queue, removing every copy of it
 */
public fun MutableIntList.popMin(): Int {
    // The list must be non-empty, since index 0 is read before any size check.
    val oldMin = this[0]
    // Repeats until the top changes, so every copy of the top value is removed, not just one.
    while (size != 0 && this[0] == oldMin) {
        // Move the last entry to the top and sift it down
        this[0] = last()
        removeAt(size - 1)
        val newSize = size
        val half = newSize ushr 1
        var index = 0
        // Only indices below size / 2 have a left child.
        while (index < half) {
            val current = this[index]
            // Children of index i are 2i + 1 and 2i + 2, e.g. index 1 has 3 and 4. The larger
            // child is swapped up.
            val right = (index + 1) * 2
            val left = right - 1
            val leftValue = this[left]
            if (right < newSize) {
                val rightValue = this[right]
                if (rightValue > leftValue) {
                    if (rightValue > current) {
                        this[index] = rightValue
                        this[right] = current
                        index = right
                        continue
                    }
                    break
                }
            }
            if (leftValue <= current) {
                break
            }
            this[index] = leftValue
            this[left] = current
            index = left
        }
    }
    return oldMin
}
