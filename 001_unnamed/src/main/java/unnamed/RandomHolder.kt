/*
 * Supplies DelegatingRandom with a per-thread java.util.Random, so each thread gets its own
 * instance, created lazily on first use.
 */
package unnamed

import java.util.Random

class RandomHolder : DelegatingRandom() {
    private val randomLocal = ThreadLocalRandomHolder()

    override fun delegate(): Random {
        return randomLocal.get()
    }

    class ThreadLocalRandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
