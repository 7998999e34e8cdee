/*
 * Process-wide bridge to the bound VideoService. The connection callback stores the binder and
 * restores the kept seekController; when a player is connected or the picture-in-picture window is
 * showing, it also detaches the service's listeners and clears its presenter. rebindService
 * unbinds, then gives the service a fresh VideoViewModel, sends InitVideo, requests the video
 * source and reattaches the listeners; it returns early when the player is disconnected and the
 * window hidden. The binder stored on connection is what rebindService and forwardToService later
 * go through, so before the first connection they reach no service.
 */
package unnamed

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.ViewModelProvider
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSkipTrailerView
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.SeekController
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.view.TrimVideo
import java.util.HashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object VideoServiceManager {
    /**
     * 连接服务的监听
     */
    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.get().i("onServiceConnected")
            // The cast requires a VideoService.ServiceBinder; a null or different binder throws
            // here.
            binder = service as VideoService.ServiceBinder
            //恢复 seekController
            binder?.service?.seekController = seekController
            val videoService = binder?.service
            if (videoService != null) {
                val pipManager = videoService.pipManager
                val videoPlayer = videoService.player
                // 播放器未连接且悬浮窗未显示时不做处理
                if (videoPlayer == null || videoPlayer.isConnected() ||
                    pipManager == null || pipManager.isShowing
                ) {
                    if (videoPlayer != null && videoPlayer.isConnected()) {
                        val listener = videoService.playerListener
                        val listeners = videoPlayer.playbackListeners
                        if (listeners.contains(listener)) {
                            listeners.remove(listener)
                        }
                    } else if (pipManager != null && pipManager.isShowing) {
                        val trimVideo = pipManager.videoView as TrimVideo
                        trimVideo.videoStateController.removeStateListener(videoService.stateListener)
                    }
                    // rebindService later assigns a new VideoViewModel.
                    videoService.presenter = null
                }
            }
        }

        // Only logs; binder keeps its old reference.
        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.get().i("onServiceDisconnected")
        }
    }

    /**
     * 解绑服务，并在播放器已连接或悬浮窗显示时将播放状态交还给服务
     */
    fun rebindService() {
        try {
            val application = NetworkConfig.getApplication()
            // unbindService throws IllegalArgumentException when the connection is not bound; it
            // is caught so the rest still runs.
            application.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            // 服务未绑定时忽略
        }

        // Double-checked creation of the shared PipWindowManager under its class lock; the same
        // pattern repeats before pipStateListener is set.
        if (PipWindowManager.instance == null) {
            synchronized(PipWindowManager::class.java) {
                if (PipWindowManager.instance == null) {
                    PipWindowManager.instance = PipWindowManager()
                }
            }
        }
        val pipWindowManager = PipWindowManager.instance
        if (pipWindowManager != null && !pipWindowManager.isShowing) {
            // Only the service's copy is cleared; the seekController field here stays and is
            // pushed again on the next connection.
            binder?.service?.seekController = null
        }

        val videoService = binder?.service
        if (videoService != null) {
            val player = videoService.player
            if (player != null && !player.isConnected()) {
                val pipManager = videoService.pipManager
                if (pipManager != null && !pipManager.isShowing) {
                    // Same skip condition as in onServiceConnected: nothing was detached there, so
                    // nothing is handed back.
                    return
                }
            }

            val app = videoService.application
            // Created straight from the factory, outside any ViewModelStore, and held by the
            // service.
            videoService.presenter = ViewModelProvider.AndroidViewModelFactory(app)
                .create(VideoViewModel::class.java)

            val pipManager = videoService.pipManager
            val controller: TrimVideo?
            if (pipManager != null && pipManager.isShowing) {
                controller = pipManager.videoView as TrimVideo
                controller.subtitleController?.adjustSubTitle(
                    VideoDataController.instance.subtitle,
                    false
                )
                val serviceSeekController = videoService.seekController
                if (serviceSeekController != null) {
                    val skipTrailerView =
                        pipManager.controlView?.findViewById<VideoSkipTrailerView>(R.id.video_skip_trailer_view)
                    skipTrailerView?.bindPlayer(controller, serviceSeekController)
                }
            } else {
                // With no showing window, InitVideo carries a null trimVideo.
                controller = null
            }

            videoService.presenter?.dispatchIntent(
                VideoEvent.InitVideo(
                    trimVideo = controller
                )
            )

            MainScope().launch {
                videoService.requestVideoSource()
            }

            val videoPlayer = videoService.player
            // These attachments reverse what onServiceConnected removed: with no connected player,
            // the window's state and info listeners plus pipStateListener are set; otherwise
            // playerListener is added to the connected player.
            if (videoPlayer == null || !videoPlayer.isConnected()) {
                val pip = videoService.pipManager
                if (pip != null && pip.isShowing) {
                    (pip.videoView as TrimVideo).videoStateController.setStateListener(videoService.stateListener)
                    val videoView = pip.videoView
                    (videoView as TrimVideo).ijkVideoView.setOnInfoListener(videoService.pipHelper)
                    if (PipWindowManager.instance == null) {
                        synchronized(PipWindowManager::class.java) {
                            if (PipWindowManager.instance == null) {
                                PipWindowManager.instance = PipWindowManager()
                            }
                        }
                    }
                    PipWindowManager.instance?.pipStateListener = videoService.pipListener
                }
            } else {
                val listener = videoService.playerListener
                videoPlayer.addListener(listener)
            }
        }
    }

    /**
     * Set on connection and never cleared here, so it outlives unbindService.
     */
    var binder: VideoService.ServiceBinder? = null

    fun forwardToService(map: HashMap<String, Any?>? = null, save: Boolean = false) {
        // Does nothing while binder or its service is null.
        binder?.service?.recordItem(map, save)
    }

    /**
     * Kept here across connections and copied into the service in onServiceConnected.
     */
    var seekController: SeekController? = null

    /** The play record of the item playing goes to the NAS through the service. */
    fun reportPlayRecord(body: HashMap<String, Any?>) = forwardToService(body)

    /** Removes the service's playing notification (id 1). */
    fun cancelNotification() {
        androidx.core.app.NotificationManagerCompat.from(NetworkConfig.getApplication()).cancel(1)
    }
}
