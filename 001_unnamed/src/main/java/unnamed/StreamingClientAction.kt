/*
 * Mode 0 turns a string into a streaming client with the long-lived header stage enabled; any
 * other mode accepts a RequestResult and returns Unit.
 */
package unnamed

import com.welririx.libnetwork.network.StreamingHttpClientFactory

internal class StreamingClientAction(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (mode) {
            0 -> p1.run {
                p1 as String
                StreamingHttpClientFactory.get(p1, longLivedHeaderStage = true)
            }
            else -> p1.run {
                p1 as RequestResult?
                Unit
            }
        }
}
