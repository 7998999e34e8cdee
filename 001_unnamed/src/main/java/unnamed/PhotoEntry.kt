package unnamed

/** A photo or video of [PhotoListFragment], by its uri. */
class PhotoEntry(private val uri: String) {
    fun uri(): String = uri
}
