package unnamed

class ItemValueMapper : Function1<LocalMediaRecord, Any?> {
    /**
     * The return type narrows Any? to String: each record maps to its mediaId.
     */
    override fun invoke(localMediaRecord: LocalMediaRecord): String {
        return localMediaRecord.mediaId
    }
}
