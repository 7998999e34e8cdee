/*
 * Delivers a resolved play URL to the video service's player only while its session is still
 * current and that player is a Google Cast one; otherwise the URL is dropped.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.service.VideoService

internal class PlayUrlCallback(
	private val videoService: VideoService,
	private val sessionId: Long,
	private val tag: String,
	private val taskId: Long
) : (String, String?) -> Unit {
	override fun invoke(playUrl: String, mimeType: String?) {
		val currentPlayer = videoService.player
		if (sessionId == videoService.currentSessionId &&
			currentPlayer != null &&
			currentPlayer.isGoogleCast
		) {
			currentPlayer.setPlayUrl(taskId, playUrl, tag, mimeType)
		}
	}
}
