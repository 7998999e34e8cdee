package unnamed

import androidx.work.Data

/**
 * Base for merging several Data inputs into one Data.
 */
abstract class InputMerger {
    /** Combines the given inputs into a single [Data]. */
    abstract fun merge(inputs: ArrayList<Data>): Data
}
