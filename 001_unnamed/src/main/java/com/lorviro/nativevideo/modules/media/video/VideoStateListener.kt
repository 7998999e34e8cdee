/*
 * Turns player state changes into side effects. Playing stops the network controller, clears the
 * watched flag, reschedules the service's record task and saves the online play entity with its
 * duration. Pausing reports playback and errors release the video view. Completion marks the video
 * watched, reports the record, may start the next item, and then emits the completed state. Shared
 * singletons carry the state read and written by these branches: the data controller,
 * PlaybackState, AppConfig and the service binder.
 */
package com.lorviro.nativevideo.modules.media.video

import androidx.lifecycle.viewModelScope
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.CloudStorageUtil
import unnamed.PlayRecordReporter
import unnamed.PlaybackHelper as PlaybackState
import unnamed.ScheduledRecordTask
import unnamed.VideoServiceManager
import unnamed.launchTask
import unnamed.requestWatched

class VideoStateListener(
    private val viewModel: VideoViewModel
) : IVideoStateListener {
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            VideoPlayState.STATE_PLAYING -> {
                viewModel.networkController?.cancel()
                VideoDataController.getInstance().watched = false
                VideoServiceManager.binder?.getService()?.let { service ->
                    service.cancelRecordTask()
                    // Schedule the periodic record task unless one is already running
                    if (service.recordTask == null) {
                        // The task first runs with no delay, then again intervalSeconds after each
                        // run ends.
                        service.recordTask = service.scheduler.scheduleWithFixedDelay(
                            ScheduledRecordTask(service, 1),
                            0L,
                            service.intervalSeconds,
                            TimeUnit.SECONDS
                        )
                    }
                }
                // For online media the play entity is copied with the video's duration and saved
                // (the position is saved when the player closes). With no entity nothing is saved.
                if (PlaybackState.isOnlineMedia()) {
                    // Without a seek controller or duration, 0 is stored.
                    val duration = viewModel.videoView?.seekController?.duration?.toLong() ?: 0L
                    val config = AppConfig.instance()
                    val entity = config.playEntity?.copy(duration = duration)
                    config.playEntity = entity
                    if (entity != null) {
                        config.saveRecordPlay(entity)
                    }
                }
            }
            VideoPlayState.STATE_PAUSED -> viewModel.reportPlayback()
            VideoPlayState.STATE_ERROR -> {
                viewModel.videoView?.let { CloudStorageUtil.release(it) }
            }

            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                // Only non-online media cancel the record task here and send the watched request
                // for the current guid on a separate task.
                if (!PlaybackState.isOnlineMedia()) {
                    VideoServiceManager.binder?.getService()?.cancelRecordTask()
                    VideoDataController.getInstance().guid?.let { guid ->
                        launchTask { viewModel.requestWatched(guid) }
                    }
                }
                VideoDataController.getInstance().watched = true
                PlayRecordReporter.reportPlayRecordDefault(0, 4)

                val isAutoNextEnableSetting = AppConfig.instance().isAutoNext()
                val nextMovieUuid = PlaybackState.nextEpisode?.guid
                // Only online media use nextItemParam, so local media auto-advance only with a
                // next-episode guid.
                val nextVideoFile = if (PlaybackState.isOnlineMedia()) {
                    PlaybackState.nextItemParam
                } else {
                    null
                }
                // All three conditions must hold. For example, with auto-next on but local media
                // and no next episode, the flag is false and nothing new starts.
                viewModel.resumeOnReady =
                    isAutoNextEnableSetting && PlaybackState.canPlayNext() &&
                        (nextMovieUuid != null || nextVideoFile != null)
                if (viewModel.resumeOnReady) {
                    if (PlaybackState.isOnlineMedia()) {
                        // Online media play the next item directly, while local media dispatch a
                        // PlayInfo event with the guid and empty strings.
                        viewModel.playItem(PlaybackState.nextItemParam)
                    } else {
                        PlaybackState.nextEpisode?.guid?.let { guid ->
                            viewModel.dispatchIntent(
                                VideoEvent.PlayInfo(guid, "", "", "", "")
                            )
                        }
                    }
                }
                // The completed state is emitted whether or not a next item was started, after
                // that start has been dispatched.
                viewModel.viewModelScope.launch {
                    StateChangedCoroutine(viewModel)()
                }
            }

            else -> {}
        }
    }
}
