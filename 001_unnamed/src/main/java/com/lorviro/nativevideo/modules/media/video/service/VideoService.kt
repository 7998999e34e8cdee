/*
 * Bound Android service that keeps playback going for the floating PiP window and for cast
 * sessions, using the shared MiraCastManager and PipWindowManager instances. Binding starts a
 * progress report every 15 seconds on a single-thread scheduler and registers the service with
 * EventBus. The returned binder holds the service only weakly. PlayerListener, StateListener and
 * pipListener call back into the service to advance episodes, retry or tear down. Their requests
 * go out through presenter only when it is non-null. finishAndClear is the shared teardown: it
 * releases both players, cancels the report, stops the service and unregisters it from EventBus.
 */
package com.lorviro.nativevideo.modules.media.video.service

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorviro.nativevideo.modules.media.video.VideoIntent
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.nativevideo.pip.PipWindowManager
import com.lorviro.player.widget.controller.SeekController
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IPiPStateListener
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityTracker
import unnamed.ApiServiceProvider
import unnamed.CastState
import unnamed.CloudStorageUtil
import unnamed.ConfigClient
import unnamed.ExceptionLogger
import unnamed.GridPostRunnable
import unnamed.MiraCastManager
import unnamed.NotificationChannelFactory
import unnamed.NotificationSupport
import unnamed.ParamsRunnable
import unnamed.ApiService
import unnamed.PlaybackSettings
import unnamed.PlaybackHelper as PlaybackState
import unnamed.PlayerInfoListener
import unnamed.SettingsEntry
import unnamed.TrimLogger
import unnamed.boolOrFalse

class VideoService : Service() {
	val tag: String = "VideoService"
	val channelId = "com.lorviro.nativevideo"

	// Cast playback manager, shared singleton
	val player: MiraCastManager? = run {
		if (MiraCastManager.instance == null) {
			synchronized(MiraCastManager::class.java) {
				if (MiraCastManager.instance == null) {
					MiraCastManager.instance = MiraCastManager()
				}
			}
		}
		MiraCastManager.instance
	}
	// PiP window manager — shared singleton
	@JvmField
	val pipManager: PipWindowManager? = run {
		if (PipWindowManager.instance == null) {
			synchronized(PipWindowManager::class.java) {
				if (PipWindowManager.instance == null) {
					PipWindowManager.instance = PipWindowManager()
				}
			}
		}
		PipWindowManager.instance
	}
	// Interval of the periodic play-progress record
	val intervalSeconds: Long = 15L
	/**
	 * A single thread, so periodic recordItem runs never overlap one another. onDestroy shuts it
	 * down with shutdownNow.
	 */
	val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
	val mainHandler = Handler(Looper.getMainLooper())

	/** Play-session state (guid / resolution / bitrate / play URL). */
	val dataController: VideoDataController = VideoDataController.getInstance()

	private val api: ApiService by lazy { ApiServiceProvider().invoke() as ApiService }

	val playerListener = PlayerListener(this)

	val stateListener = StateListener(this)

	var presenter: VideoViewModel? = null

	var lastUpdateTime = 0L

	/**
	 * StateListener raises this on link failures and compares it against 3. Nothing in this class
	 * resets it.
	 */
	var errorRetryCount = DEFAULT_VALUE

	/**
	 * Non-null only while the periodic report is scheduled; cancelRecordTask sets it back to null.
	 */
	var recordTask: ScheduledFuture<*>? = null

	/**
	 * Gives the local playback position to recordItem when no cast is connected. finishAndClear
	 * sets it to null.
	 */
	var seekController: SeekController? = null

	// =====================================================================
	// Service lifecycle
	// =====================================================================

	override fun onDestroy() {
		super.onDestroy()
		finishAndClear(true)
		scheduler.shutdownNow()
	}

	// =====================================================================
	// PiP helper
	// =====================================================================

	val pipListener = object : IPiPStateListener {
		override fun onSmallWindowStart() {}

		override fun onSmallWindowEnd() {
			finishAndClear(clear = true)
		}

		override fun onForward() {
			pipManager?.videoView?.setForward()
		}

		override fun onRetreat() {
			pipManager?.videoView?.setRetreat()
		}

		override fun onPlayClick() {
			val videoView = pipManager?.videoView
			val mode = videoView?.viewState
			// A view that is neither paused nor playing, such as idle or in error, re-requests
			// play info for the stored guid. That guid is first set to an empty string. A null
			// guid sends nothing.
			if (mode != VideoPlayState.STATE_PAUSED && mode != VideoPlayState.STATE_PLAYING) {
				val playGuid = VideoDataController.getInstance().guid
				if (playGuid != null) {
					VideoDataController.getInstance().setGuid("")
					presenter?.dispatchIntent(VideoIntent.PlayInfo(playGuid, "", "", "", ""))
				}
			}
			// Playing views get true, the same flag StateListener sets for paused; every other
			// state gets false.
			if (videoView != null && videoView.isPlaying) {
				videoView.updatePlayState(true)
			} else {
				videoView?.updatePlayState(false)
			}
		}
	}

	val pipHelper = PlayerInfoListener(this)

	// Starts the periodic progress record and registers for events
	override fun onBind(intent: Intent): IBinder {
		// Cancelling first keeps a rebind from leaving two report tasks running. The null check
		// that follows therefore always passes.
		cancelRecordTask()
		if (recordTask == null) {
			// With an initial delay of 0, the first report runs at once. After that there are 15
			// seconds between the end of one run and the start of the next.
			recordTask = scheduler.scheduleWithFixedDelay(
				{ recordItem() },
				0,
				intervalSeconds,
				TimeUnit.SECONDS,
			)
		}
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
		val binder = ServiceBinder()
		// The reference is weak, so a client holding the binder does not keep the service alive.
		// getService can then return null.
		binder.serviceRef = WeakReference(this)
		return binder
	}

	// Service created
	override fun onCreate() {
		super.onCreate()
		val manager = NotificationManagerCompat.from(this)
		val os = Build.VERSION.SDK_INT
		if (os >= Build.VERSION_CODES.O) {
			NotificationSupport.ensure()
			val serviceChannel = NotificationChannelFactory.createServiceChannel(channelId)
			manager.createNotificationChannel(serviceChannel)
		}
		// The builder starts with the package name as its channel id. On Android O and above this
		// is replaced by channelId, the channel created above.
		val builder = NotificationCompat.Builder(this, this.packageName)
			.setContentTitle("Service")
			.setContentText("Service is Running")
		if (os >= Build.VERSION_CODES.O) {
			builder.setChannelId(channelId)
		}
		val manager2 = ActivityTracker.getInstance()
		// The foreground start is attempted only while the app is in the foreground. If the
		// platform refuses it, the exception is logged and the service keeps running without
		// foreground status.
		if (manager2.inForeground) {
			try {
				startForeground(1, builder.build())
			} catch (e: ForegroundServiceStartNotAllowedException) {
				ExceptionLogger.logException(e)
			}
		}
	}

	/**
	 * Releases the cast and PiP players, stops the record task and the service.
	 */
	fun finishAndClear(clear: Boolean) {
		TrimLogger.logD("onDestroy: finish and clear")
		if (player != null) {
			player.disconnect(false)
		}
		seekController = null
		// The player is released and its video view destroyed before the references and flags are
		// reset, so the window is then treated as neither showing nor in PiP mode.
		if (pipManager != null) {
			pipManager.release()
			pipManager.videoView?.onDestroyVideo()
			(pipManager.videoView as? TrimVideo)?.clearGestureController()
			pipManager.videoView = null
			pipManager.pipStateListener = null
			pipManager.isShowing = false
			pipManager.isPipMode = false
		}
		// onDestroy and closing the small window pass true; a stopped cast passes false.
		PlaybackState.resetPlayerState(clear)
		cancelRecordTask()
		stopSelf()
		EventBus.getDefault().unregister(this@VideoService)
	}

	/**
	 * The service's new view model (after a rebind) asks for the play info of the item the float window plays.
	 */
	suspend fun requestVideoSource() {
		val controller = VideoDataController.getInstance()
		val guid = controller.guid ?: return
		presenter?.dispatchIntent(
			VideoIntent.PlayInfo(guid, controller.mediaGuid, controller.videoGuid, controller.audioGuid, controller.subtitleGuid),
		)
	}

	/**
	 * cancel timing task
	 */
	fun cancelRecordTask() {
		val futureTask = recordTask
		// cancel(true) interrupts a report that is in progress. The field is set to null even if
		// the task was already cancelled.
		if (futureTask != null && !futureTask.isCancelled) {
			futureTask.cancel(true)
		}
		recordTask = null
	}

	/**
	 * Queues the next episode only when autoplay is on, the item has episodes and the next guid
	 * differs from the current one. For example, current A with next B dispatches PlayInfo(B),
	 * while a next guid of A or null sends nothing.
	 */
	fun onPlayFinishSoon() {
		val isAutoStream = PlaybackSettings.getInstance().isAutoStream()
		val inEpisode = PlaybackState.hasEpisodes()
		val leanGuid = dataController.getGuid()
		val nextEspGuid = PlaybackState.getNextEpisode()?.guid
		TrimLogger.getInstance().log(
			tag,
			"onPlayFinishSoon: isAutoStream=$isAutoStream isEpisode=$inEpisode currentGuid=$leanGuid" +
				"  guid=$nextEspGuid",
		)
		if (isAutoStream && inEpisode && nextEspGuid != leanGuid) {
			TrimLogger.getInstance().log(tag, "onPlayFinishSoon: videoModel!=null ${presenter != null}")
			if (nextEspGuid != null) {
				presenter?.dispatchIntent(VideoIntent.PlayInfo(nextEspGuid, "", "", "", ""))
			}
		}
	}

	/**
	 * Reports play progress; given params are sent as they are.
	 */
	fun recordItem(params: HashMap<String, Any?>? = null, ignoreCheck: Boolean = false) {
		var ts: Int? = null
		// Caller-supplied params skip every check below and are sent unchanged, with
		// ParamsRunnable posted to the main thread.
		if (params != null) {
			ConfigClient.launch { @Suppress("UNCHECKED_CAST") api.recordPlay(params as HashMap<String, Any>) }
			mainHandler.post(
				ParamsRunnable(params, 1),
			)
		} else {
			if (player != null && player.isConnected()) {
				// While casting, a report goes out only when the seek is done and the cast is
				// PLAYING, unless ignoreCheck forces it.
				if ((!player.isSeekDone || player.transportState != CastState.PLAYING) &&
					!ignoreCheck
				) {
					return
				}
				if (MiraCastManager.instance == null) {
					synchronized(MiraCastManager::class.java) {
						if (MiraCastManager.instance == null) {
							MiraCastManager.instance = MiraCastManager()
						}
					}
				}
				ts = MiraCastManager.instance?.getPositionSec()
			} else {
				// Without a seekController, ts stays null and becomes 0 below.
				ts = seekController?.currentPosition
			}
			TrimLogger.getInstance().log(tag, "ts=$ts")
			val ts2: Int = ts ?: 0
			// A position of 0 or less is not reported unless the item is IPTV. For example, ts =
			// null gives ts2 = 0, which returns early for a normal item but is still sent for
			// IPTV.
			if (ts2 <= DEFAULT_VALUE && !PlaybackState.isIptv()) {
				return
			}
			val params2 = HashMap<String, Any?>()
			params2["user_guid"] = ""
			params2["item_guid"] = dataController.getGuid()
			params2["ts"] = ts2
			params2["media_guid"] = dataController.getMediaGuid()
			params2["video_guid"] = dataController.getVideoGuid()
			params2["audio_guid"] = dataController.getAudioGuid()
			val subtitleGuid = dataController.getSubtitleGuid()
			// A null or empty subtitle guid is sent as the marker _no_display_.
			params2["subtitle_guid"] =
				if (!subtitleGuid.isNullOrEmpty()) dataController.getSubtitleGuid() else "_no_display_"
			params2["resolution"] = dataController.getResolution()
			params2["bitrate"] = dataController.getBitrate()
			params2["play_link"] = PlaybackState.resolvePlayLink(dataController.getPlayLink())
			ConfigClient.launch { @Suppress("UNCHECKED_CAST") api.recordPlay(params2 as HashMap<String, Any>) }
			mainHandler.post(GridPostRunnable(ts2, 2))
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: SettingsEntry) {
		// Only base_url_changed is handled, and only while the PiP window is showing a TrimVideo
		// that is playing and not playing locally. The stored play links are then rebased and the
		// player is switched to the new link in place.
		if (event.name == "base_url_changed") {
			if (pipManager != null && pipManager.isShowing) {
				val vv = pipManager.videoView
				val player = vv as? TrimVideo
				if (player != null && player.isPlaying) {
					val usingLocal = PlaybackState.playModel?.isLocalPlay()
					if (!usingLocal.boolOrFalse()) {
						PlaybackState.playModel?.playLink()?.let { baseUrl ->
							PlaybackState.setPlayLinks(VideoDataController.getInstance().playLink, baseUrl)
							CloudStorageUtil.switchPlayLink(player, baseUrl, true)
						}
					}
				}
			}
		}
	}

	companion object {
		const val DEFAULT_VALUE: Int = 0
	}

	class ServiceBinder : Binder() {
		var serviceRef: WeakReference<VideoService>? = null

		fun getService(): VideoService? {
			// Throws if serviceRef was never set; onBind always sets it before returning the
			// binder.
			return serviceRef!!.get()
		}

		/** The service in the property form its callers use. */
		val service: VideoService? @JvmName("serviceValue") get() = getService()
	}
}
