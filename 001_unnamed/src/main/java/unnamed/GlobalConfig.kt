package unnamed

/**
 * Process-wide state that the preview pages read: whether a panorama is being opened, so that its
 * page keeps its controls off meanwhile.
 */
class GlobalConfig private constructor() {
    @Volatile
    var panoramaLoading = false

    fun isPanoramaLoading(): Boolean = panoramaLoading

    companion object {
        private val instance = GlobalConfig()

        @JvmStatic
        fun getInstance(): GlobalConfig = instance
    }
}
