/*
 * Drains up to ten events from each of a LogBuffer's high and normal queues into one batch and
 * posts it through NetworkHub, as a map whose "list" key holds each event's params. Both result
 * handlers receive the buffer, and the failure handler also receives the drained events.
 */
package unnamed

import com.google.gson.Gson
import java.util.ArrayList

class LogUploader {
    val gson = Gson()

    /**
     * 刷新缓冲区，从两个队列中各取10条日志，并上传
     */
    fun flushLogBuffer(logBuffer: LogBuffer) {
        val normalList = logBuffer.normalList
        val highList = logBuffer.highList
        val events = ArrayList<EventEntity>()
        // 最多各取10条
        for (i in 0 until 10) {
            // Each pass polls each queue at most once, high first, so 3 high and 15 normal events
            // give a batch of 13.
            if (highList.isNotEmpty()) {
                try {
                    val item = highList.poll()
                    if (item != null) events.add(item)
                } catch (e: Exception) { e.printStackTrace() }
            }
            if (normalList.isNotEmpty()) {
                try {
                    val item = normalList.poll()
                    if (item != null) events.add(item)
                } catch (e: Exception) { e.printStackTrace() }
            }
        }
        // 用NetworkHub发起批量上报
        NetworkHub.getInstance().requestNetwork(
            {
                val api = NetworkHub.getInstance().create(BatchEventApi::class.java)
                api.postBatch(hashMapOf<String, Any>("list" to events.map { event -> event.params }))
            },
            UploadFailureHandler(logBuffer, events),
            UploadSuccessHandler(this, logBuffer)
        )
    }
}
