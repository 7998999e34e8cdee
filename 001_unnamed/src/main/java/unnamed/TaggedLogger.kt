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
        /** [TaggedLogger.logDebug] as the DLNA controllers call it. */
        @JvmStatic
        fun logDebug(logger: TaggedLogger, message: String) = logger.logDebug(message)

        /** [TaggedLogger.logInfo] as the DLNA controllers call it. */
        @JvmStatic
        fun logInfo(logger: TaggedLogger, message: String) = logger.logInfo(message)

        /**
         * 默认缩放比例
         */
        @JvmField
        val DEFAULT_SCALE = ScaleFactor(1F, 1F)
    }
}
