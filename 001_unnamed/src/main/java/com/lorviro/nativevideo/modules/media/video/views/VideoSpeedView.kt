/*
 * Shows the current playback speed as the label of a text button and applies speed changes either
 * to a connected cast session or to the local player. setSpeed chooses the route. While casting, a
 * non-Google-Cast device gets the speed on its session media and replays the current media if the
 * device is playing. Otherwise CloudStorageUtil applies the speed to the local player, and both
 * routes refresh the label. setPlaybackSpeed persists a new speed to the play-record database
 * before applying it. Player state callbacks reapply the speed held by VideoDataController or by
 * the current play record.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoTextViewLifecycle
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import unnamed.AppConfig
import unnamed.CastDeviceType
import unnamed.CloudStorageUtil
import unnamed.MiraCastManager
import unnamed.PlaybackState2
import unnamed.PlayerMediaType
import unnamed.SpeedClickListener
import unnamed.SpeedPanel
import unnamed.VideoPlayEntity
import unnamed.formatWithSuffix
import unnamed.setDebouncedClickListener

class VideoSpeedView : VideoTextViewLifecycle, IVideoStateListener {

    /**
     * Created in bindActivity; it receives every video state forwarded here and is dismissed after
     * a speed change.
     */
    var speedPanel: SpeedPanel? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setSpeed(speed: Float?) {
        val mira = MiraCastManager.getInstance()
        // The cast route is taken only when getInstance returns a manager that reports a
        // connection.
        if (mira != null && mira.isConnected()) {
            // A null speed skips the device update but still refreshes the label, which leaves a
            // numeric label unchanged for null.
            if (speed != null) {
                MiraCastManager.getInstance()?.let { controller ->
                    if (!controller.isGoogleCast()) {
                        controller.dlnaSync.session.media?.speed = speed.toDouble()
                        // Lazily creates the shared manager under a class lock, rechecking inside
                        // the lock so concurrent callers create only one; the same pattern recurs
                        // below.
                        if (MiraCastManager.singleton == null) {
                            synchronized(MiraCastManager::class.java) {
                                if (MiraCastManager.singleton == null) {
                                    MiraCastManager.singleton = MiraCastManager()
                                }
                            }
                        }
                        // The current media is replayed only while the session reports playing;
                        // otherwise only the session media's speed is changed.
                        if (MiraCastManager.singleton?.isPlaying() == true) {
                            controller.play(controller.currentMedia())
                        }
                    }
                }
            }
            setSpeedText(speed)
            // Returning here keeps the local player untouched while casting.
            return
        }
        val videoPlayer = trimVideo
        if (videoPlayer != null) {
            CloudStorageUtil.setPlaySpeed(videoPlayer, speed)
        }
        setSpeedText(speed)
    }

    private fun setSpeedText(speed: Float?) {
        if (MiraCastManager.singleton == null) {
            synchronized(MiraCastManager::class.java) {
                if (MiraCastManager.singleton == null) {
                    MiraCastManager.singleton = MiraCastManager()
                }
            }
        }
        // Google Cast shows the generic speed string; any other protocol, including none, shows
        // the number formatted with an X suffix.
        when (MiraCastManager.singleton?.protocol) {
            CastDeviceType.GOOGLE_CAST -> {
                text = context.getString(R.string.speed)
            }

            else -> {
                if (speed != null) {
                    text = speed.formatWithSuffix("X")
                }
            }

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onVideoStateChanged(videoState: PlayerState) {
        speedPanel?.onVideoStateChanged(videoState)

        when (videoState) {
            is PlayerState.PlayPlayState -> {
                // Falls back to 1.0 when the current record has no speed, and stores it in
                // VideoDataController first so onStateChanged later reapplies the same value.
                val speed = videoDb.currentPlay?.speed ?: 1.0f
                VideoDataController.getInstance().setSpeed(speed)
                setSpeed(speed)
            }

            is PlayerState.RestoreDataState -> {
                setSpeed(videoState.speed)
            }

            else -> {}
        }
    }

    fun setPlaybackSpeed(newSpeed: Float) {
        // Exact float comparison; an equal speed returns before any database write, tip or panel
        // dismissal.
        if (newSpeed == VideoDataController.getInstance().speed) return
        VideoDataController.getInstance().setSpeed(newSpeed)

        val speed: Float? = newSpeed
        val db = AppConfig.getInstance()
        val dao = db.dao
        // Loads the current record if it is missing, so the check further down sees it.
        if (db.currentPlay == null) {
            db.currentPlay = db.loadCurrentPlay()
        }

        // Per-file records are written only in platform-player mode.
        if (PlaybackState2.isPlatformPlayer()) {

            PlaybackState2.playerParam?.videoFileList?.forEach {
                // Downloads are looked up by save path and file videos by path and name; other
                // media types find nothing and match no insert branch below.
                val last = when {
                    AppConfig.mediaType() == PlayerMediaType.MOVIES_DOWNLOAD ||
                            AppConfig.mediaType() == PlayerMediaType.FILE_VIDEO_DOWNLOAD ->
                        dao.findBySavePath(it?.savePath)

                    AppConfig.mediaType() == PlayerMediaType.FILE_VIDEO ->
                        dao.findByPath(it?.path, it?.name)

                    else -> null
                }

                when {
                    // An existing record is copied with only its speed changed.
                    last?.id != null -> db.update(last.copy(speed = speed))
                    AppConfig.mediaType() == PlayerMediaType.MOVIES_DOWNLOAD ||
                            AppConfig.mediaType() == PlayerMediaType.FILE_VIDEO_DOWNLOAD -> {
                        db.insert(
                            VideoPlayEntity(
                                subtitlePath = it?.savePath,
                                speed = speed,
                            )
                        )
                    }

                    AppConfig.mediaType() == PlayerMediaType.FILE_VIDEO -> {
                        db.insert(
                            VideoPlayEntity(
                                filePath = it?.path,
                                speed = speed,
                            )
                        )
                    }
                }
            }
        }

        val lastPlayData = db.currentPlay
        // The current record is updated only if it has an id and is not the default-settings
        // entry; otherwise a copy of the default entity carrying the new speed is inserted.
        if (lastPlayData?.id != null && lastPlayData.guid != AppConfig.defaultPlaySettingKey()) {
            db.currentPlay = lastPlayData.copy(speed = speed)
            db.update(db.currentPlay!!)
        } else {
            val vpe = AppConfig.defaultPlayEntity()
            db.insert(vpe.copy(speed = speed))
            db.loadCurrentPlay()
        }

        // Applied to the player or cast session only after persisting, then confirmed with a tip.
        setSpeed(newSpeed)
        showTip(context.getString(R.string.speed_play, newSpeed.formatWithSuffix("")))
        speedPanel?.dismiss()
    }

    override fun bindActivity(activity: VideoActivity) {
        super.bindActivity(activity)
        speedPanel = SpeedPanel(activity)
    }

    override fun onEvent() {
        // Clicks go through a debounced listener built around this view.
        setDebouncedClickListener(SpeedClickListener(this))
    }

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            // Preparing and prepared both reapply the controller's speed, so a newly loaded source
            // plays at the remembered rate.
            VideoPlayState.STATE_PREPARED, VideoPlayState.STATE_PREPARING -> {
                setSpeed(VideoDataController.getInstance().speed)
            }

            else -> {}
        }

    }

}
