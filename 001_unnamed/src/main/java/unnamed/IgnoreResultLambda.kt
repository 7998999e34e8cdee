package unnamed

class IgnoreResultLambda : Function1<IndexedItem, Any?> {
    /**
     * index is read but not used. This always returns DefaultResult.value.
     */
    override fun invoke(p1: IndexedItem): Any? {
        p1.index
        return DefaultResult.value
    }

    companion object {
        val instance = IgnoreResultLambda()
    }
}
