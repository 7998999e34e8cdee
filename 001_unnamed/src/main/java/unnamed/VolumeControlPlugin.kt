/*
 * Bridges the music stream's volume to Flutter as a fraction from 0 to 1. Method calls read or set
 * it, and the event sink, held only while a listener is attached, receives the new level after
 * each set. The context, audio manager and channels are public fields filled from outside. Without
 * an audio manager, reads return 0.7 and a set changes nothing but still reports success.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.media.AudioManager
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.math.roundToInt

object VolumeControlPlugin : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    var methodChannel: MethodChannel? = null
    var eventChannel: EventChannel? = null

    var appContext: Context? = null
    var audioManager: AudioManager? = null

    var eventSink: EventChannel.EventSink? = null

    var volumeReceiver: BroadcastReceiver? = null

    // ==================== MethodCallHandler ====================

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getVolume" -> result.success(getVolume())

            "setVolume" -> {
                // A missing volume argument becomes 0.0, which mutes the stream; other values are
                // clamped to 0..1.
                val vol = (call.argument<Double>("volume") ?: 0.0)
                    .coerceIn(0.0, 1.0)

                audioManager?.let { am ->
                    val maxVol =
                        am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                    am.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        (vol * maxVol).roundToInt().coerceIn(0, maxVol),
                        0
                    )

                    eventSink?.success(getVolume())
                }

                result.success(null)
            }

            else -> result.notImplemented()
        }
    }

    // ==================== StreamHandler ====================

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    // ==================== Helpers ====================

    fun getVolume(): Double {
        return audioManager?.let { am ->
            val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // A max of zero or less also gives 0.7, which avoids dividing by zero.
            if (max <= 0) 0.7
            else am.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toDouble() / max
        } ?: 0.7
    }
}
