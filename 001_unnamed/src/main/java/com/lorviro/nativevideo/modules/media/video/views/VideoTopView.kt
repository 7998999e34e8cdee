/*
 * Runs the player's top bar: the title, the live and download tags, and the back,
 * picture-in-picture and cast buttons. The four-argument bindActivity performs the base bind
 * first. It then builds the cast menu and PiP controller from the player, binds the settings view,
 * and hides the cast button for downloaded media. onEvent installs the layout listener and click
 * handlers, while releaseBottomView removes that listener and takes this view off the cast
 * playback listeners. Video state updates fill in the title, the tags and the episode list, and
 * reopen the cast menu when a cast connection already exists.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.lorviro.nativevideo.databinding.ViewVideoTopBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.TrimPlayerPermissionsUtil
import unnamed.CastMenu
import unnamed.CastMenuListener
import unnamed.MiraCastManager
import unnamed.NoOpLayoutListener
import unnamed.PipController
import unnamed.PipPermissionCallback
import unnamed.PlaybackState2
import unnamed.PlayerMediaType
import unnamed.TrimPositionInfo
import unnamed.VideoTopLayoutListener
import unnamed.CastState
import unnamed.boolOrFalse

class VideoTopView : VideoConstraintViewLifecycle, View.OnClickListener, IVideoStateListener,
    MiraCastManager.PlaybackListener, LifecycleOwner {

    private var binding = ViewVideoTopBinding.inflate(LayoutInflater.from(context), this, true)
    private var castMenu: CastMenu? = null
    /**
     * Used to finish the screen and to request the PiP permission; null until bindActivity.
     */
    private var activity: VideoActivity? = null
    private var pipController: PipController? = null
    /**
     * Kept so releaseBottomView removes the same instance that onEvent added.
     */
    private var layoutListener: VideoTopLayoutListener? = null
    /**
     * Latest list delivered by EpisodeListState; null until one arrives.
     */
    var episodes: List<EpisodeItemModel>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The bar joins the cast playback listeners on an airplay tap but reacts to none of these
     * callbacks.
     */
    override fun onPositionUpdate(result: TrimPositionInfo) {
    }

    override fun onTransportStateChanged(state: CastState) {

    }

    override fun onPlayFinishing() {

    }

    override fun releaseBottomView() {
        super.releaseBottomView()
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Removes the registration made on an airplay tap; the safe call skips this when no
        // manager was ever created.
        MiraCastManager.singleton?.playbackListeners?.remove(this)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.tvBack -> {
                activity?.finish()
            }


            binding.tvPip -> {
                pipController?.run {
                    val playerParam = PlaybackState2.playerParam
                    // Records whether the player is playing at tap time, then requests the PiP
                    // permission with a callback holding the controller and the current player
                    // params.
                    isPlaying = trimVideo.isPlaying
                    TrimPlayerPermissionsUtil.getPermission(activity, PipPermissionCallback(this, playerParam))
                }
            }

            binding.tvAirplay -> {
                if (MiraCastManager.singleton == null) {
                    synchronized(MiraCastManager::class.java) {
                        if (MiraCastManager.singleton == null) {
                            MiraCastManager.singleton = MiraCastManager()
                        }
                    }
                }
                // Registers for cast playback callbacks before opening the menu; castMenu is null
                // if no player existed at bind time.
                MiraCastManager.singleton?.addListener(this)
                castMenu?.show()
            }
        }
    }

    fun bindActivity(
        activity: VideoActivity,
        bottomView: VideoBottomView,
        centerView: VideoGestureView
    ) {
        // The base bind runs first so that trimVideo is available to the block below.
        this.bindActivity(activity)
        this.activity = activity


        // The cast menu and PiP controller exist only when a player is present; otherwise the PiP
        // and cast taps do nothing.
        trimVideo?.let { trimVideo ->
            // 初始化新的 castMenu
            val menu = CastMenu()
            menu.context = activity
            // Each bind starts the menu with empty device collections.
            menu.deviceMap = LinkedHashMap()
            menu.devices = emptyList()
            menu.listener = CastMenuListener(activity, trimVideo, menu)
            castMenu = menu

            pipController = PipController().also {
                it.activity = activity
                it.trimVideo = trimVideo
            }
        }


        binding.tvSetting.bindActivity(activity)

        if (PlaybackState2.playerType == PlayerMediaType.FILE_VIDEO_DOWNLOAD || PlaybackState2.playerType == PlayerMediaType.MOVIES_DOWNLOAD) {
            // 本地 | 下载播放
            binding.tvAirplay.visibility = View.GONE
        } else {
            // 播放在线媒体
            binding.tvAirplay.visibility = View.VISIBLE
        }
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        when (videoState) {
            is PlayerState.PlayInfoState -> {
                binding.tvTitle.text = videoState.playInfo?.item?.titleName()
                binding.tvLiveTag.visibility =
                    if (PlaybackState2.isIptv()) View.VISIBLE else View.GONE

                if (MiraCastManager.singleton == null) {
                    synchronized(MiraCastManager::class.java) {
                        if (MiraCastManager.singleton == null) {
                            MiraCastManager.singleton = MiraCastManager()
                        }
                    }
                }
                // When a cast connection already exists as new play info arrives, the cast menu
                // opens automatically.
                if (MiraCastManager.singleton?.isConnected() == true) {
                    castMenu?.show()
                }
            }

            is PlayerState.PlayPlayState -> {
                // A null play model counts as not local, so the download tag is hidden.
                binding.tvDownloadTag.isVisible = videoState.playModel?.isLocalPlay().boolOrFalse()
            }

            is PlayerState.EpisodeListState -> {
                episodes = videoState.episodes
            }
            else -> {

            }
        }

    }

    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {

    }


    override fun onEvent() {
        super.onEvent()
        layoutListener = VideoTopLayoutListener(this)
        // Added on each onEvent call and removed only in releaseBottomView.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        binding.tvBack.setOnClickListener(this)
        binding.tvPip.setOnClickListener(this)
        binding.tvAirplay.setOnClickListener(this)
    }


    companion object {
        @JvmStatic
        fun focusTitle(tvTopTitle: VideoTopView) {
            if (tvTopTitle.visibility == View.VISIBLE) {
                tvTopTitle.binding.tvTitle.requestFocus()
            }
        }
    }

    /** The player screen's name for [bindActivity] with the bars this bar works with. */
    fun setup(activity: VideoActivity, bottomView: VideoBottomView, centerView: VideoGestureView) =
        bindActivity(activity, bottomView, centerView)
}
