/*
 * A singleton function object that cancels a SortableItem only while its isActive is true.
 */
package unnamed

class CancelIfActiveLambda : (SortableItem) -> Unit {
    companion object {
        val INSTANCE = CancelIfActiveLambda()
    }

    override fun invoke(it: SortableItem) {
        if (it.isActive) {
            it.cancel()
        }
    }

}
