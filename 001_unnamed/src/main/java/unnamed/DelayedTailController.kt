package unnamed

import android.os.Handler

/**
 * 尾部延迟任务的状态持有者。
 *
 * 持有主线程 [mainHandler]、到期回调 [onTailElapsed]、[tailPending] 标志和 [tailTask]。
 */
class DelayedTailController(
    val mainHandler: Handler,
    val onTailElapsed: ReconcileTailTask,
) {
    /**
     * Starts with nothing pending and no task; the two fields are set independently.
     */
    var tailPending: Boolean = false

    var tailTask: TailTask? = null
}
