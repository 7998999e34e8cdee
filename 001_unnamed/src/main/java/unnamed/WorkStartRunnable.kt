package unnamed

import androidx.work.WorkerParameters

/**
 * 工作启动任务
 *
 * 启动后台工作的执行任务。
 *
 * @property processor 处理器实例
 * @property startStopToken 启动停止令牌
 * @property runtimeExtras 运行时参数
 */
class WorkStartRunnable(
    val processor: WorkProcessor,
    val startStopToken: WorkStartStopToken,
    val runtimeExtras: WorkerParameters.RuntimeExtras?
) : Runnable {

    override fun run() {
        // Passes the token and extras on unchanged. runtimeExtras may be null.
        processor.startWork(startStopToken, runtimeExtras)
    }

}
