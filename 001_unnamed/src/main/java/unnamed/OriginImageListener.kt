package unnamed

/** Told when the preview's "original" button is tapped, to load the shown photo's original. */
interface OriginImageListener {
    fun onLoadOrigin()
}
