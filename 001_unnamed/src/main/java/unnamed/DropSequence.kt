/*
 * Lazily skips the first count items of a wrapped sequence. Each iterator does its own skipping,
 * once, on its first hasNext or next call, and then passes items straight through.
 */
package unnamed

internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int,
) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val c = count + n
        // If the sum overflows past Int.MAX_VALUE it turns negative, so this sequence is wrapped
        // instead of merged. Normally the counts merge: count 5 then drop(2) gives one
        // DropSequence over the source with count 7.
        return if (c < 0) DropSequence(this, n) else DropSequence(sequence, c)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        private var remaining = count

        override fun hasNext(): Boolean {
            // Items still to be dropped are skipped lazily before asking the underlying iterator.
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }

        private fun drop() {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
        }
    }
}
