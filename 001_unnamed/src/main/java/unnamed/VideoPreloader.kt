package unnamed

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Players that preload a live photo's clip before the user presses it, keyed by the clip's URL.
 * Callers lock [entries] around every access; [handler] runs the preload timeouts on the main
 * thread.
 */
object VideoPreloader {

    /** A preloading player, the listener that watches it get ready, and its timeout. */
    data class Entry(
        val player: ExoPlayer,
        val listener: Player.Listener,
        val timeoutTask: Runnable
    )

    val entries: MutableMap<String, Entry> = HashMap()

    val handler = Handler(Looper.getMainLooper())
}
