package unnamed

class TaggedLogger {
    constructor(tag: String)

    constructor()

    fun logDebug(message: String) {
    }

    fun logInfo(message: String) {
    }

    /**
     * A scale of 1 on both axes, so no scaling.
     */
    companion object {
        /**
         * 默认缩放比例
         */
        @JvmField
        val DEFAULT_SCALE = ScaleFactor(1F, 1F)
    }
}
