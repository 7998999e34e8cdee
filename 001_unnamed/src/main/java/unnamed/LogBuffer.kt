/*
 * Holds event entries in two concurrent queues split by priority, with the time the buffer was
 * created. Gson uses the annotated names.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.util.concurrent.ConcurrentLinkedQueue

class LogBuffer {
    @SerializedName("highList") val highList = ConcurrentLinkedQueue<EventEntity>()
    @SerializedName("normalList") val normalList = ConcurrentLinkedQueue<EventEntity>()
    @SerializedName("logTime") val logTime = System.currentTimeMillis()

    fun add(eventEntity: EventEntity) {
        // Priority above zero goes to highList; zero or negative goes to normalList.
        if (eventEntity.priority > 0) {
            highList.add(eventEntity)
        } else {
            normalList.add(eventEntity)
        }

    }

    /**
     * Under concurrent adds the summed size can already be stale.
     */
    fun isEmpty(): Boolean = highList.size + normalList.size <= 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogBuffer) return false
        // ConcurrentLinkedQueue keeps identity equals and hashCode, so two buffers match only if
        // they share the same queue objects.
        if (highList != other.highList) return false
        if (normalList != other.normalList) return false
        return logTime == other.logTime
    }

    override fun hashCode(): Int {
        var result = highList.hashCode()
        result = result * 31 + normalList.hashCode()
        return result * 31 + logTime.hashCode()
    }

    override fun toString(): String =
        "LogBuffer(highList=$highList, normalList=$normalList, logTime=$logTime)"
}
