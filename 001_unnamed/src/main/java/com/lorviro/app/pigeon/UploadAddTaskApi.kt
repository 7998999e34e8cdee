/*
 * Lets the host drive the Dart uploader. Each public method packs its arguments into a list in a
 * fixed order and passes them through send, which builds the channel name from the method and
 * reduces the reply to success or failure. Enum arguments go across as their raw values, while
 * UploadControlStatus goes whole and the codec encodes it.
 */
package com.lorviro.app.pigeon

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Host to Flutter: hands upload tasks to the Dart uploader and steers the automatic backup. */
class UploadAddTaskApi(private val binaryMessenger: BinaryMessenger) {
    /**
     * The order of task list, task type raw value and plan index must match the order in which the
     * Dart handler unpacks them.
     */
    fun addPhotoTask(
        taskListArg: List<UploadPhotoTaskModel>,
        taskTypeArg: UploadTaskType,
        planIndexArg: Long,
        callback: (Result<Unit>) -> Unit,
    ) = send("addPhotoTask", listOf(taskListArg, taskTypeArg.raw, planIndexArg), callback)

    fun startAutoPhotoBackup(planIndexArg: Long, callback: (Result<Unit>) -> Unit) =
        send("startAutoPhotoBackup", listOf(planIndexArg), callback)

    fun closeAutoPhotoBackup(planIndexArg: Long, callback: (Result<Unit>) -> Unit) =
        send("closeAutoPhotoBackup", listOf(planIndexArg), callback)

    fun removePhotoTasks(typeArg: UploadPhotoRemoveType, callback: (Result<Unit>) -> Unit) =
        send("removePhotoTasks", listOf(typeArg.raw), callback)

    fun updateControlStatus(statusArg: UploadControlStatus, callback: (Result<Unit>) -> Unit) =
        send("updateControlStatus", listOf(statusArg), callback)

    private fun send(method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) {
        // The channel is the fixed prefix plus the method name, so renaming a method here changes
        // which Dart handler it reaches.
        sendToDart(binaryMessenger, "dev.flutter.pigeon.nas.UploadAddTaskApi.$method", codec, args) {
            callback(it.map { })
        }
    }

    companion object {
        /**
         * This is the same codec object that UploadTaskUpdateApi uses, so both directions write
         * the upload classes under the same type bytes.
         */
        val codec: MessageCodec<Any?> by lazy { UploadTaskUpdateApiCodec }
    }
}
