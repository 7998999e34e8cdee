package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The Dart side's video player handler (pigeon channels dev.flutter.pigeon.trim_media_plugin.PlatformVideoPlayerHandler.*)
 * on an engine's messenger: the player asks it for a file's HTTP URL and tells it whether to show the cast button.
 */
class PlatformVideoPlayerHandler(val binaryMessenger: BinaryMessenger) {
    companion object {
        private val lazyCodec: Lazy<MessageCodec<Any?>> = lazy { StandardMessageCodec() }

        val codec: MessageCodec<Any?> get() = lazyCodec.value

        fun codec(): Lazy<MessageCodec<Any?>> = lazyCodec
    }
}

/** The Dart side's fetcher of a shared file's HTTP URL (dev.flutter.pigeon.trim_media_plugin.ShareFileHttpUrlFetcher.*). */
class ShareFileHttpUrlFetcher(val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }
}

/**
 * A pigeon reply on [channelName]: a one-element list carries the result (given to [callback] as a success), a
 * longer one an error (code, message, details), anything else means nobody answered on the channel.
 */
open class PigeonResultReply<T>(
    private val callback: (Result<T?>) -> Unit,
    private val channelName: String,
) : io.flutter.plugin.common.BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply !is List<*>) {
            callback(Result.failure(ApiException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")))
            return
        }
        if (reply.size > 1) {
            callback(Result.failure(ApiException(reply[0] as String, reply[1] as String, reply[2] as String?)))
            return
        }
        @Suppress("UNCHECKED_CAST")
        callback(Result.success(reply.getOrNull(0) as T?))
    }
}

class FetchFileHttpUrlReply(callback: (Result<String?>) -> Unit, channelName: String) :
    PigeonResultReply<String>(callback, channelName)

class FetchShareFileHttpUrlReply(callback: (Result<String?>) -> Unit, channelName: String) :
    PigeonResultReply<String>(callback, channelName)

/** A NAS file's HTTP URL from the Dart side: the player plays the current item from it. */
class FetchFileHttpUrlCallback : (Result<String?>) -> Unit {
    override fun invoke(result: Result<String?>) {
        val url = result.getOrNull()
        if (!url.isNullOrEmpty()) {
            com.lorviro.nativevideo.modules.media.video.VideoActivity.instance?.onPlayUrl(url, null)
        }
    }
}

/** A shared file's HTTP URL from the Dart side: the player plays the current item from it. */
class FetchShareFileHttpUrlCallback : (Result<String?>) -> Unit {
    override fun invoke(result: Result<String?>) {
        val url = result.getOrNull()
        if (!url.isNullOrEmpty()) {
            com.lorviro.nativevideo.modules.media.video.VideoActivity.instance?.onPlayUrl(url, null)
        }
    }
}

/** The Dart side's answer to the cast-button update; nothing waits for it. */
class CastButtonCallback : (Any?) -> Unit {
    override fun invoke(result: Any?) = Unit
}

/** What a pigeon reply handler is given to report to (the caller's callback). */
typealias BinaryMessageRouter = (Any?) -> Unit
