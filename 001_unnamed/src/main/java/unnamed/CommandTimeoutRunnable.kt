/*
 * Runs one playback command on the coordinator and, for non-feedback commands, arms a timeout. A
 * command whose generation, participant and engine epoch already match a session entry only
 * reaches the shadow diagnostic handler and a state notification. Otherwise any timeout task
 * stored under the same id is unposted and replaced, so a repeated id restarts its timer rather
 * than stacking two, and then the command handler runs.
 */
package unnamed

class CommandTimeoutRunnable(
    private val manager: PlaybackSessionCoordinator,
    private val command: PlaybackCoordinatorCommand,
) : Runnable {

    /**
     * 为命令设置超时任务并分发状态。
     */
    override fun run() {
        // 命中会话条目时，直接回调并通知状态后返回
        if (manager.hasSessionEntry(
                command.generation,
                command.participantId,
                command.engineEpoch,
            )
        ) {
            manager.shadowDiagnosticHandler?.invoke(command)
            manager.notifyState()
            return
        }

        // 针对非反馈类型的命令设置超时保护
        if (command.type != FeedbackType.FEEDBACK) {
            // 1. 清理掉原有的超时任务，准备挂载新的保护机制
            manager.keyMap.remove(command.id)?.let {
                manager.workerHandler.removeCallbacks(it)
            }

            // 2. 根据命令属性确定超时阈值
            val timeoutMilliseconds = when (command.type) {
                FeedbackType.PAUSE -> {
                    // 命令 ID 在状态机的集合中时，给予更长的等待时间
                    synchronized(manager.stateMachine.lock) {
                        // Pause example: an id in keepAliveIds waits 11000 ms and any other pause
                        // waits 3000 ms; the set is read under the state machine's lock.
                        if (manager.stateMachine.keepAliveIds.contains(command.id)) 11_000L else 3_000L
                    }
                }

                FeedbackType.RESUME -> 8_000L
                FeedbackType.STOP -> 5_000L
                FeedbackType.REBUILD -> 15_000L
                FeedbackType.FEEDBACK -> throw IllegalStateException("Feedback commands do not expire")
            }

            // 3. 启动新的超时定时任务
            val timeoutTask = CommandTimeoutTask(manager, command)
            manager.keyMap[command.id] = timeoutTask
            manager.workerHandler.postDelayed(
                timeoutTask, timeoutMilliseconds
            )
        }

        // 分发给状态源
        manager.commandHandler?.invoke(command)

        // 通知状态更新
        manager.notifyState()
    }
}
