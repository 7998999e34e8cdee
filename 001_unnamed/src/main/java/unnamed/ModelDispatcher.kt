package unnamed

/**
 * Relays each added-subtitle model to listener; it is dropped while listener is null.
 */
object ModelDispatcher : PigeonAddSubtitlePermApi {
    var listener: ModelListener? = null
    override fun onAddedSubtitleFromNas(model: ApiModel) {
        listener?.onModel(model)
    }
}
