package unnamed

/** Hears how loading a source on a Google Cast receiver went; an error arrives as [onFailure]. */
interface CastErrorCallback : ResultCallback2 {
    fun onError(msg: String) = onFailure(msg)
}
