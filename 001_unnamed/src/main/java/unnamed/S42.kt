/*
 * value reads an Int from the buffer under the instance lock. s adds delta to that same read and
 * emits the sum under the same lock.
 */
package unnamed

class S42(
    replay: Int,
    extraCapacity: Int,
    overflow: jw,
) : sT1<Int>(replay, extraCapacity, overflow), x12 {
    override val value: Int
        get() =
          synchronized(this) {
            uT1.b(n!!, o + (l() + q - o).toInt() - 1L) as Int
        }

    fun s(delta: Int) {
        synchronized(this) {
            tryEmit((uT1.b(n!!, o + (l() + q - o).toInt() - 1L) as Int) + delta)
        }
    }
}
