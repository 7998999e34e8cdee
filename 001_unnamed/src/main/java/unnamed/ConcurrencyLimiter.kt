/*
 * Limits how many distinct string keys can be held at once, up to capacity. One lock guards the
 * held set, a single batch reservation and the closed flag. A batch is taken all-or-nothing
 * through tryAcquireBatch, and when it does not fit, the batch becomes the pending owner for
 * timeoutMs. While that reservation stands, single tryAcquire calls wait instead of taking free
 * slots. Waiters suspend on a CompletableDeferred that is completed and replaced whenever a key is
 * released, the reservation changes, or the limiter closes.
 */
package unnamed

import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 并发限流器：限制同时持有的 key 数量，支持单个抢占与批量原子抢占.
 * 注意：底层使用 synchronized 锁.
 */
class ConcurrencyLimiter(
    private val capacity: Int = 100,
    private val timeoutMs: Long = 3000L, // 批次预留的超时时间
    private val monotonicNanos: () -> Long = { System.nanoTime() }
) {
    class KeyBatch(uniqueKeys: ArrayList<String>) {
        /**
         * Copies the list, so later changes to the caller's ArrayList do not alter this batch or
         * its equality.
         */
        val keys: List<String> = Collections.unmodifiableList(uniqueKeys.toList())

        /**
         * candidateKeys 是否按顺序全部出现在本批次中
         */
        fun containsInOrder(candidateKeys: List<String>): Boolean {
            // One iterator shared across all candidates makes this a subsequence test: keys
            // [a,b,c] accept [a,c] but reject [c,a], because the iterator is used up after c.
            // Empty candidates return true.
            val iterator = keys.iterator()
            return candidateKeys.all { candidate ->
                var found = false
                while (!found && iterator.hasNext()) {
                    found = iterator.next() == candidate
                }
                found
            }
        }

        /**
         * Equality is by ordered key list, so two instances with the same keys count as the same
         * reservation owner.
         */
        override fun equals(other: Any?): Boolean = this === other || (other is KeyBatch && keys == other.keys)
        override fun hashCode(): Int = keys.hashCode()
    }

    private data class ObserverPreference(val owner: KeyBatch, val expiresAtNanos: Long)

    private val lock = Any()
    private val keys = linkedSetOf<String>()
    private var pending: ObserverPreference? = null
    private var closed = false

    init {
        require(capacity > 0) { "capacity must be positive" }
    }

    // Swaps in a new deferred before completing the old one, so every coroutine holding the old
    // snapshot wakes and later waiters get a fresh one; all callers hold the lock.
    private fun signalWaiters() {
        val old = signal
        signal = CompletableDeferred()
        old.complete(Unit)
    }

    /**
     * 一次性批量原子抢占
     * 以批次作为所有者，如果剩余槽点不足以接纳整批，则设置预留（ObserverPreference）
     */
    fun tryAcquireBatch(owner: KeyBatch, uniqueKeys: ArrayList<String>): Boolean = synchronized(lock) {
        val uniqueSet = uniqueKeys.toSet()

        val now = monotonicNanos()
        if (pending != null && now >= pending!!.expiresAtNanos) {
            // 预留已过期，清除并唤醒等待者
            pending = null
            signalWaiters()
        }

        if (closed) return false

        // 防御性编程：必须保证批次去重，且必须按顺序包含在传入的 KeyBatch 中，且总量不许超过 capacity
        val isOwnerValid = owner.containsInOrder(uniqueKeys)
        // For example, [a,a] fails as a duplicate, and a batch larger than capacity is refused
        // outright rather than reserved, since it could never fit.
        if (uniqueSet.size != uniqueKeys.size || uniqueSet.size > capacity || !isOwnerValid) {
            return false
        }

        // Any overlap with held keys fails at once without creating a reservation.
        if (uniqueSet.any { it in keys }) return false

        // 别的批次在抢占中，本批次必须滚蛋
        if (pending != null && pending!!.owner != owner) return false

        val available = capacity - keys.size
        // For example, with capacity 100 and 97 keys held, a 3-key batch fits, while a 4-key batch
        // sets the reservation and returns false, so the caller must retry.
        if (available >= uniqueSet.size) {
            keys.addAll(uniqueSet)
            if (pending != null) {
                pending = null
                signalWaiters()
            }
            return true
        } else {
            // 容量不足放不下整个批次，进入预留等待超时状态
            pending = ObserverPreference(owner, addDeadline(now))
            signalWaiters()
            return false
        }
    }

    // Waiters read this under the lock and await that snapshot, so a signal fired between
    // unlocking and awaiting still wakes them.
    private var signal = CompletableDeferred<Unit>()

    suspend fun tryAcquire(uniqueKey: String): Boolean {
        while (true) {
            var waitMillis: Long? = null
            var signalSnapshot: CompletableDeferred<Unit>
            synchronized(lock) {
                val now = monotonicNanos()
                if (pending != null && now >= pending!!.expiresAtNanos) {
                    pending = null
                    signalWaiters()
                }
                
                if (closed || uniqueKey in keys) return false
                // 单资源防插单
                if (keys.size < capacity && pending == null) {
                    keys.add(uniqueKey)
                    return true
                }
                
                signalSnapshot = signal
                if (pending != null) {
                    // Rounds up to whole milliseconds. For example, 2.5 ms left gives 2 from
                    // toMillis, and 2 ms in nanos differs, so 3 is used and the waiter wakes at or
                    // after expiry.
                    waitMillis = TimeUnit.NANOSECONDS.toMillis((pending!!.expiresAtNanos - now).coerceAtLeast(0L)).let {
                        if (TimeUnit.MILLISECONDS.toNanos(it) != pending!!.expiresAtNanos - now) it + 1 else it
                    }
                }
            }
            val wait = waitMillis
            // With no reservation the pool is full, so the coroutine waits for a signal with no
            // timeout.
            if (wait == null) {
                signalSnapshot.await()
            } else {
                // On timeout the loop retries and clears the expired reservation itself.
                withTimeoutOrNull(wait.coerceAtLeast(1L)) {
                    signalSnapshot.await()
                }
            }
        }
    }

    fun release(uniqueKey: String) {
        synchronized(lock) {
            // Removing an unknown key wakes no one.
            if (keys.remove(uniqueKey)) {
                signalWaiters()
            }
        }
    }

    /**
     * 由所有者取消其预留
     */
    fun releaseByOwner(owner: KeyBatch) = synchronized(lock) {
        if (pending?.owner == owner) {
            pending = null
            signalWaiters()
        }
    }

    fun close() {
        synchronized(lock) {
            if (closed) return
            closed = true
            // After closing, every acquire returns false, and suspended tryAcquire callers wake
            // and see the closed flag.
            keys.clear()
            pending = null
            signalWaiters()
        }
    }

    fun isIdle(): Boolean = synchronized(lock) { keys.isEmpty() }

    // Saturates at Long.MAX_VALUE instead of overflowing when now is near the top of the range.
    private fun addDeadline(now: Long): Long {
        val delta = TimeUnit.MILLISECONDS.toNanos(timeoutMs)
        return try {
            Math.addExact(now, delta)
        } catch (_: ArithmeticException) {
            Long.MAX_VALUE
        }
    }
}
