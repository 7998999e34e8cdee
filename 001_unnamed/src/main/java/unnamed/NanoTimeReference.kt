/*
 * Exposes System::nanoTime as a shared Function0 clock value.
 */
package unnamed

class NanoTimeReference {
    companion object {
        @JvmField
        val nanoTimeInstance: Function0<Long> = System::nanoTime
    }
}
