/*
 * Declares a closeable context element whose key casts any base element to SafeCastKey, giving
 * null on mismatch.
 */
package unnamed

import java.io.Closeable

abstract class SafeCastKey : ContextElementBase(), Closeable {
    companion object Key : ContextElementKey<ContextElementBase, SafeCastKey>(
        ContextElementBase.Key,
        { it as? SafeCastKey }
    )
}
