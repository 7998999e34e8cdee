/*
 * On each click, records on the owner whether playback is requested, then reflectively calls the
 * target's dispatchPlayPause with the owner's player engine.
 */
package unnamed

import android.view.View

/**
 * Dispatches play/pause to the player engine through the target's `dispatchPlayPause` method.
 */
class PlayPauseClickListener(
  val target: Any,
  val owner: VideoPlayer,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    // getDeclaredMethod searches only the target's own class, not its superclasses.
    val method = target.javaClass.getDeclaredMethod(
      "dispatchPlayPause",
      PlayerEngine::class.java,
    )
    val playbackState = owner.playerEngine.playbackState
    // True when the state is 1 or 4, or the engine is not ready.
    val userRequestedPlayback =
      playbackState == 1 || playbackState == 4 || !owner.playerEngine.isReady

    // Stores the inverse of that flag.
    owner.playRequested = !userRequestedPlayback
    method.isAccessible = true
    method.invoke(target, owner.playerEngine)
    LogUtils.debug(
      "VideoPlayer",
      "$userRequestedPlayback|${playbackState == 1 || playbackState == 4 || !owner.playerEngine.isReady}|${owner.playerEngine.isPlaying}"
    )
  }
}
