/*
 * Keeps booleans in an array whose first size slots hold values, and a() copies out only those
 * slots.
 */
package unnamed

import java.util.Arrays

class BooleanArrayList : et1<BooleanArray>() {
    lateinit var values: BooleanArray

    var size: Int = 0

    override fun a(): BooleanArray {
        return Arrays.copyOf(this.values, this.size)
    }

    override fun b(capacity: Int) {
        val values = this.values
        if (values.size < capacity) {
            val newSize: Int = values.size * 2
            // With length 4, a capacity of 5 grows to 8 and a capacity of 20 grows to 20.
            this.values = Arrays.copyOf(values, if (capacity < newSize) newSize else capacity)
        }
    }

    override fun d(): Int {
        return this.size
    }
}
