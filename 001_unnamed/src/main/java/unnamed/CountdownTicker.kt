/*
 * Counts a scheduled task down one second per run: it decrements the shared remaining seconds,
 * posts a button-text refresh to the owner's main handler, and reposts itself a second later while
 * time is left. At zero it sends the task's settings to Flutter's onCountdownEnd channel, but only
 * when a Flutter API is registered.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

/**
 * 倒计时刷新器
 */
internal class CountdownTicker(
    private val tickState: ScheduledTaskManager.ScheduledTask,
    private val owner: ScheduledTaskManager,
) : Runnable {
    override fun run() {
        tickState.remainingSeconds -= 1
        owner.mainHandler.post(ButtonTextUpdater(tickState))
        // Starting at 1, one run leaves 0 and stops.
        if (tickState.remainingSeconds > 0) {
            owner.mainHandler.postDelayed(this, 1000)
        } else {
            // 时间到，通知 Flutter 侧
            ScheduledTaskManager.flutterApi?.let { flutterApi ->
                val settings = tickState.settings
                val callback: (Result<Unit>) -> Unit = { _ ->

                }
                val channelName = "dev.flutter.pigeon.trim_common_plugin.PlatformToastFlutterApi.onCountdownEnd"
                BasicMessageChannel<Any?>(
                    flutterApi.binaryMessenger,
                    channelName,
                    MessageCodecHolder.getCodecLazy().value as MessageCodec<Any?>
                ).send(listOf(settings)) { callback(Result.success(Unit)) }
            }
        }
    }

}
