/*
 * Implements LogApi by forwarding debug, error, info and warning messages with their tag to the
 * shared TrimLogger. Verbose messages instead go through TagBuilder, labelled with the tag.
 */
package unnamed

object LogPrinter:LogApi {
    override fun d(tag: String, logContent: String) {
        TrimLogger.instance.debug(tag, logContent)
    }

    override fun e(tag: String, logContent: String) {
        TrimLogger.instance.error(tag, logContent)
    }

    override fun i(tag: String, logContent: String) {
        TrimLogger.instance.info(tag, logContent)
    }

    override fun v(tag: String, logContent: String):Unit {
        // 2 is the verbose priority
        if (tag != null) {
            TagBuilder.withLabel(tag).log(2, logContent)
        } else {
            TagBuilder.instance.logFormatted(2, logContent)
        }
    }

    override fun w(tag: String, logContent: String) {
        TrimLogger.instance.warn(tag, logContent)
    }
}
