package unnamed

class ItemValueMapper : Function1<LocalMediaRecord, Any?> {
    /**
     * The return type narrows Any? to Long: each record maps to its mediaId.
     */
    override fun invoke(localMediaRecord: LocalMediaRecord): Long {
        return localMediaRecord.mediaId
    }
}
