package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel

class ErrorReplyHandler(private val source: VideoPlayerUtilApi) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // 成功时回传单元素列表，失败时回传 [code, message, details]
        val wrapped: List<Any?> = try {
            // The incoming message is ignored. A success reply is a one-element list.
            listOf(source.isSupportDolbyVisionProfile5())
        } catch (exception: Throwable) {
            wrapError(exception)
        }
        // Exactly one reply is sent on both the success and failure paths.
        reply.reply(wrapped)
    }

    companion object {
        /** ApiError keeps its own code; any other Throwable uses its class name as the code and adds the cause and stack trace. */
        fun wrapError(exception: Throwable): List<Any?> =
            if (exception is ApiError) {
                listOf(exception.code, exception.errorMessage, exception.details)
            } else {
                listOf(
                    exception.javaClass.simpleName,
                    exception.toString(),
                    "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}"
                )
            }
    }
}
