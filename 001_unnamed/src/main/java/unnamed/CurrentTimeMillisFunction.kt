/*
 * Singleton function returning System.currentTimeMillis, so the wall clock can be passed around as
 * a value.
 */
package unnamed

internal object CurrentTimeMillisFunction : Function0<Long> {
    override operator fun invoke(): Long {
        return System.currentTimeMillis()
    }

}
