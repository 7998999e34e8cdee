package unnamed

import androidx.work.Data

/**
 * Base for merging several Data inputs into one Data.
 */
abstract class jy0 {
    /** Combines the given inputs into a single [Data]. */
    abstract fun a(inputs: ArrayList<Data>): Data
}
