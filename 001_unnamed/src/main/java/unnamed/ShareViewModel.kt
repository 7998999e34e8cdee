package unnamed

open class ShareViewModel : AlbumViewModel() {

    inner class ShareData {
        val first: sT1 = uT1.a(0, 7)
        val second: sT1 = uT1.a(0, 7)
    }

    /**
     * Created on first access; NONE mode assumes access from a single thread.
     */
    val shareData: ShareData by lazy(LazyThreadSafetyMode.NONE) { ShareData() }
}
