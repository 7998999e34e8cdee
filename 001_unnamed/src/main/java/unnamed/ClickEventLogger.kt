/*
 * Each call sends the event through a new StatLogger that carries the given params. reportEvent
 * passes true to report, while the quiet and silent variants both pass false and so behave the
 * same.
 */
package unnamed

object ClickEventLogger : EventReporter {

    override fun reportEvent(eventName: String, params: Map<String, String>?) {
        val report = StatLogger(eventName)
        report.addParams(params)
        report.report(true)
    }

    override fun reportEventQuietly(eventName: String, params: Map<String, String>?) {
        val report = StatLogger(eventName)
        report.addParams(params)
        report.report(false)
    }

    override fun reportEventSilently(eventName: String, params: Map<String, String>?) {
        val report = StatLogger(eventName)
        report.addParams(params)
        report.report(false)
    }
}
