package unnamed

/** Receives the subtitles that ModelDispatcher hands on from the Dart side. */
fun interface ModelListener {
    fun onModel(model: ApiModel)
}
