/*
 * A RelativeLayout that inflates a player layout, binds its title bar, centre panel, bottom bar
 * and overlays to an IjkVideoView, and drives playback through a PlayerController. Playback starts
 * from setVideoList or setVideoPath, which store the playlist position and Uri and call
 * initPlayer. initPlayer releases the previous playback, builds a new controller for the current
 * Activity, registers its callbacks and loads the Uri. The video view's prepared, completion,
 * error and info callbacks, registered once at construction, switch the loading, replay and retry
 * overlays and step mPlayIndex through mPlayList. The host must forward onPause, onResume and
 * onStart so that mIsLastPlaying can resume playback.
 */
package com.lorviro.player.widget.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.lorviro.player.R
import com.lorviro.player.widget.controller.PlayerController
import com.lorviro.player.widget.controller.PlayerVolumeBright
import com.lorviro.player.widget.controller.impl.AnimationImpl
import com.lorviro.player.widget.controller.impl.IConfigurationChangedListener
import com.lorviro.player.widget.controller.impl.IGestureListener
import com.lorviro.player.widget.controller.impl.IPanelControlListener
import com.lorviro.player.widget.controller.impl.IPlayStateListener
import com.lorviro.player.widget.controller.impl.IPlayerBottom
import com.lorviro.player.widget.controller.impl.IPlayerSpeedImp
import com.lorviro.player.widget.controller.impl.ISyncProgressListener
import com.lorviro.player.widget.controller.impl.IVideoView
import com.lorviro.player.widget.dialog.SpeedPopupWindow
import com.lorviro.player.widget.dialog.TrackPopupWindow
import com.lorviro.player.widget.entity.PlayParameter
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.player.widget.entity.TrimPlayerBean
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.media.exo.IjkExoMediaPlayer
import com.lorviro.player.widget.pip.PIPManager
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.util.WifiUtil

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class TrimPlayerVideoView : RelativeLayout, IVideoView {
    private var mVideoView: IjkVideoView? = null
    /**
     * Replaced on every initPlayer and left null when no Activity has been supplied, which is why
     * each use goes through a safe call.
     */
    private var mPlayerController: PlayerController? = null

    private var mPlayerTop: TrimPlayerTopView? = null
    private var mPlayerCentre: TrimPlayerCentreView? = null
    private var mPlayerBottom: TrimPlayerBottomView? = null

    private var mLlLoading: LinearLayout? = null
    private var mTvSpeed: TextView? = null
    private var mLlNetwork: LinearLayout? = null
    private var mTvNetworkTip: TextView? = null
    private var mTvNetworkButtonText: TextView? = null
    private var mLlVideoRetry: LinearLayout? = null
    private var mTvVideoStatusText: TextView? = null
    private var mIvVideoRetryIcon: ImageView? = null
    private var mLlVideoReplay: LinearLayout? = null
    private var mTvVideoReplay: TextView? = null
    private var mIvVideoReplay: ImageView? = null
    private var mIvMinimize: View? = null
    private var mPlayerVolumeBright: PlayerVolumeBright? = null
    private var mRlVideoParent: View? = null
    private var mIvCover: ImageView? = null
    private var mProgressBar: ProgressBar? = null
    private var mBottomProgress: ProgressBar? = null
    private var mIvLock: ImageView? = null

    private var mIvVolume: ImageView? = null

    internal var mTvAspectRatio: TextView? = null

    private var mTvSelectSubtitle: TextView? = null
    private var mTvSelectAudio: TextView? = null

    private var mContext: Context? = null
    /**
     * Set by setVideoList, setVideoPath(activity, path) and setBigWindow; a controller can only be
     * built while this is non-null, and it is also the page finished on back press or at the end
     * of the playlist.
     */
    private var mActivity: Activity? = null

    private var mVideoUri: Uri? = null
    private var mVideoCoverUrl: String? = null
    /**
     * Each enter/exit pair gets a listener in initAnimation that sets the bar's final visibility
     * when the animation ends.
     */
    private var mEnterFromTop: Animation? = null
    private var mExitFromTop: Animation? = null
    private var mEnterFromCentre: Animation? = null
    private var mExitFromCentre: Animation? = null
    private var mEnterFromBottom: Animation? = null
    private var mExitFromBottom: Animation? = null

    /**
     * 屏幕是否锁定
     */
    private var isLock: Boolean = false

    /**
     * 是否处于静音状态
     */
    private var isVolume: Boolean = false

    /**
     * 上次是否是播放状态
     */
    private var mIsLastPlaying: Boolean = false


    /**
     * 播放列表
     */
    private var mPlayList: MutableList<PlayParameter> = mutableListOf()

    /**
     * 播放的哪个位置
     */
    private var mPlayIndex: Int = 0

    /**
     * 播放列表大小
     */
    private var mPlaySize: Int = 0


    /**
     * 要播放的列表
     */
    fun setVideoList(activity: Activity?, playerBean: TrimPlayerBean) {
        // playIndex must lie in 0 until the list size, because it is used directly as an index
        // below; for example index 2 of 5 plays the third entry, and the prev/next buttons then
        // move within 0..4.
        mPlayIndex = playerBean.playIndex
        mPlaySize = playerBean.playParameter.size
        mPlayList = playerBean.playParameter
        if (playerBean.playParameter.isNotEmpty()) {
            val parameter = playerBean.playParameter[mPlayIndex]
            setTitle(parameter.title)
            setVideoCoverUrl(parameter.cover)
            val uri: Uri = Uri.parse(parameter.url)
            setVideoURI(activity, uri)
        }
    }

    /**
     * 播放各种视频
     */
    fun setVideoPath(activity: Activity?, path: String?) {
        // A single path leaves mPlaySize at 0, so the prev/next buttons only show their toasts and
        // completion closes the page instead of advancing; a null path loads nothing because the
        // Uri stays null.
        mPlayIndex = 0
        mPlaySize = 0
        val parameter = PlayParameter(url = path ?: "")
        mPlayList = mutableListOf(parameter)
        val uri: Uri? = path?.let { Uri.parse(it) }
        setVideoURI(activity, uri)
    }

    /**
     * Keeps the current mActivity, so setVideo can reload the player for a new playlist entry
     * without being handed the Activity again.
     */
    fun setVideoPath(path: String?) {
        mVideoUri = path?.let { Uri.parse(it) }
        initPlayer()
    }

    /**
     * 播放控制
     */
    private fun setVideo() {
        // Callers change mPlayIndex first; this then reloads the title, cover and URL of that
        // entry and rebuilds the player.
        val parameter = mPlayList[mPlayIndex]
        setTitle(parameter.title)
        setVideoCoverUrl(parameter.cover)
        setVideoPath(parameter.url)
    }

    /**
     * 设置视频地址并初始化播放器
     */
    private fun setVideoURI(activity: Activity?, uri: Uri?) {
        mActivity = activity
        mVideoUri = uri
        initPlayer()
    }

    /**
     * 初始化
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        mContext = context

        // 设置一个默认视图
        var layoutId: Int = R.layout.trim_player_video_view
        // A layout given through the video_view_layout_id attribute replaces the default; it must
        // use the same view ids, otherwise the matching fields stay null and every call on them is
        // skipped.
        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.TrimPlayerVideo, defStyleAttr, defStyleRes)
            layoutId = typedArray.getResourceId(R.styleable.TrimPlayerVideo_video_view_layout_id, layoutId)
            typedArray.recycle()
        }

        // Inflating with this as root attaches the layout as children of this RelativeLayout, so
        // the lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(layoutId, this)
        mRlVideoParent = view.findViewById(R.id.trim_rl_video_parent)
        mVideoView = view.findViewById(R.id.ijk_video_view)
        mIvCover = view.findViewById(R.id.trim_iv_cover)
        mPlayerTop = view.findViewById(R.id.trim_player_title_bar)
        mIvMinimize = view.findViewById(R.id.iv_minimize)
        mPlayerBottom = view.findViewById(R.id.trim_player_bottom)
        mBottomProgress = view.findViewById(R.id.trim_bottom_progress)
        mLlVideoReplay = view.findViewById(R.id.trim_app_video_replay)
        mTvVideoReplay = view.findViewById(R.id.trim_app_video_replay_text)
        mIvVideoReplay = view.findViewById(R.id.trim_app_video_replay_icon)
        mLlVideoRetry = view.findViewById(R.id.trim_ll_video_retry)
        mTvVideoStatusText = view.findViewById(R.id.trim_tv_video_status)
        mIvVideoRetryIcon = view.findViewById(R.id.trim_iv_video_retry)
        mLlNetwork = view.findViewById(R.id.trim_ll_network)
        mTvNetworkTip = view.findViewById(R.id.trim_tv_network_tip)
        mTvNetworkButtonText = view.findViewById(R.id.trim_tv_network_button_text)

        mPlayerVolumeBright = view.findViewById(R.id.trim_player_volume_bright)
        mLlLoading = view.findViewById(R.id.trim_ll_loading)
        mProgressBar = view.findViewById(R.id.trim_progressBar)
        mTvSpeed = view.findViewById(R.id.trim_tv_speed)
        mPlayerCentre = view.findViewById(R.id.ll_vide_centre)

        // 音量图标
        mIvVolume = view.findViewById(R.id.iv_volume)
        // 锁定图标
        mIvLock = view.findViewById(R.id.iv_lock)
        // 屏幕比例
        mTvAspectRatio = view.findViewById(R.id.tv_aspect_ratio)

        // 字幕控制
        mTvSelectSubtitle = view.findViewById(R.id.tv_select_subtitle)

        // 音轨控制
        mTvSelectAudio = view.findViewById(R.id.tv_select_audio)

        // 初始化动画
        initAnimation()

        // 初始化监听器
        initListener()

        // 初始化视频监听器
        initVideoListener()
    }

    /**
     * The listeners set the final visibility when each animation ends, so a bar that slid out ends
     * GONE and one that slid in ends VISIBLE; animateShowOrHideBars reads that visibility to
     * decide whether to animate again.
     */
    private fun initAnimation() {
        mEnterFromTop = AnimationUtils.loadAnimation(mContext, R.anim.enter_from_top)
        mExitFromTop = AnimationUtils.loadAnimation(mContext, R.anim.exit_from_top)
        mEnterFromTop?.setAnimationListener(object : AnimationImpl() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mPlayerTop?.visibility = VISIBLE
            }
        })
        mExitFromTop?.setAnimationListener(object : AnimationImpl() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mPlayerTop?.visibility = GONE
            }
        })

        mEnterFromCentre = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right)
        mExitFromCentre = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_right)
        mEnterFromCentre?.setAnimationListener(object : AnimationImpl() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mPlayerCentre?.visibility = VISIBLE
            }
        })
        mExitFromCentre?.setAnimationListener(object : AnimationImpl() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mPlayerCentre?.visibility = GONE
            }
        })

        mEnterFromBottom = AnimationUtils.loadAnimation(mContext, R.anim.enter_from_bottom)
        mExitFromBottom = AnimationUtils.loadAnimation(mContext, R.anim.exit_from_bottom)
        mEnterFromBottom?.setAnimationListener(object : AnimationImpl() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mPlayerBottom?.visibility = VISIBLE
            }
        })
        mExitFromBottom?.setAnimationListener(object : AnimationImpl() {
            override fun onAnimationEnd(animation: Animation?) {
                super.onAnimationEnd(animation)
                mPlayerBottom?.visibility = GONE
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        /**
         * 顶部各种处理方式
         */
        mPlayerTop?.setTitleBarImpl {
            // In portrait the title-bar action finishes the Activity; in any other orientation it
            // toggles the orientation instead.
            if (mPlayerController?.isPortrait == true) {
                mActivity?.finish()
            } else {
                mPlayerController?.toggleScreenOrientation()
            }
        }
        /**
         * 底部各种点击方式
         */
        mPlayerBottom?.setPlayerBottomImpl(object : IPlayerBottom {
            override fun onPlayTurn() {
                // Passes pause=true while the video is playing and false otherwise, so the same
                // button flips between the two states.
                if (mVideoView?.isPlaying == true) updatePlayState(true) else updatePlayState(false)
            }

            override fun onOrientationChange() {
                mPlayerController?.toggleScreenOrientation()
            }

            override fun onSpeedChange() {
                showPopup()
            }

            // Progress changes are not handled here; the seek bar itself is passed to the
            // controller in initPlayer.
            override fun onProgressChange(cur: Int, secondProgress: Int) {
            }

        })

        /**
         * 重新播放
         */
        mIvVideoReplay?.setOnClickListener {
            // Replay and retry both rebuild the player from the stored mVideoUri, starting from a
            // new controller.
            initPlayer()
        }

        /**
         * 播放失败重试
         */
        mIvVideoRetryIcon?.setOnClickListener {
            initPlayer()
        }

        /**
         * 屏幕锁定监听
         */
        mIvLock?.setOnClickListener {
            // The controller gets the value from before the flip: locking passes false and
            // unlocking passes true. While locked, forceShowOrHideBars hides only the top and
            // bottom bars and shows the thin progress bar, leaving the centre panel as it was.
            mPlayerController?.setLockGestureEnabled(isLock)
            isLock = !isLock
            if (isLock) {
                mIvLock?.setImageResource(R.drawable.trim_player_unlock)
                showOrHideBars(false, false)
                mIvVolume?.visibility = INVISIBLE
            } else {
                mIvLock?.setImageResource(R.drawable.trim_player_lock)
                showOrHideBars(true, false)
                mIvVolume?.visibility = visibility
            }
        }

        /**
         * 点击静音启动
         */
        mIvVolume?.setOnClickListener {
            // isVolume is true while muted (setVolume stores the inverse of its argument). Muted:
            // volume 0 is restored to 50, any other value is reapplied, and setVolume(true) shows
            // the volume icon and clears the flag. Unmuted: volume drops to 0 and setVolume(false)
            // shows the muted icon and sets the flag.
            if (isVolume) {
                val volume: Int? = mPlayerController?.volume
                if (volume == 0) mPlayerController?.setVolume(50) else mPlayerController?.setVolume(volume ?: 50)
            } else {
                mPlayerController?.setVolume(0)
            }
            setVolume(isVolume)
        }

        /**
         *屏幕比例监听
         */
        mTvAspectRatio?.setOnClickListener {
            // The controller cycles the ratio and reports an index; 0 to 5 each set a label, and
            // any other value leaves the label unchanged.
            mPlayerController?.toggleAspectRatio { aspectRatio ->
                when (aspectRatio) {
                    0 -> mTvAspectRatio?.text = "原始比例"
                    1 -> mTvAspectRatio?.text = "填充"
                    2 -> mTvAspectRatio?.text = "自适应"
                    3 -> mTvAspectRatio?.text = "拉伸"
                    4 -> mTvAspectRatio?.text = "16:9"
                    5 -> mTvAspectRatio?.text = "4:3"
                }
            }
        }

        /**
         * 选择字幕
         */
        mTvSelectSubtitle?.setOnClickListener {
            // false asks the controller for subtitle tracks; the audio button below passes true.
            showTracksPopupWindow(mPlayerController?.geTracks(false))
        }

        /**
         * 选择音轨
         */
        mTvSelectAudio?.setOnClickListener {
            showTracksPopupWindow(mPlayerController?.geTracks(true))
        }

        /**
         * 上一个视频
         */
        mPlayerBottom?.ivPrev?.setOnClickListener {
            // Index 0 or an empty playlist (mPlaySize 0 after setVideoPath) shows the first-video
            // toast; otherwise the index steps back and the player reloads.
            if (mPlayIndex == 0 || mPlaySize == 0) {
                Toast.makeText(mContext, "已经是第一个视频了", Toast.LENGTH_SHORT).show()
            } else {
                mPlayIndex--
                setVideo()
            }
        }

        /**
         * 下一个视频
         */
        mPlayerBottom?.ivNext?.setOnClickListener {
            // With 3 entries, index 2 hits the last-video toast, and so does mPlaySize 0;
            // otherwise the index steps forward and the player reloads.
            if (mPlayIndex == mPlaySize - 1 || mPlaySize <= 0) {
                Toast.makeText(mContext, "已经是最后一个视频了", Toast.LENGTH_SHORT).show()
            } else {
                mPlayIndex++
                setVideo()
            }
        }

        /**
         * 开启画中画
         */
        mIvMinimize?.setOnClickListener {
            // Hands the bars and mIsLastPlaying to the controller so the small window knows
            // whether playback was running.
            mPlayerController?.setSmallWindow(
                this,
                mPlayerTop,
                mPlayerCentre,
                mPlayerBottom,
                mBottomProgress,
                mIsLastPlaying
            )
        }
    }

    /**
     * 初始化视频播放器
     */
    private fun initPlayer() {
        // Both result overlays are hidden before any reload so a previous completion or error
        // screen does not stay up.
        mLlVideoReplay?.visibility = GONE
        mLlVideoRetry?.visibility = GONE

        // 先释放之前的播放，再加载新视频
        onDestroyVideo()
        mPlayerController = null
        // onDestroyVideo above has already released the old controller and playback. With no
        // Activity the controller stays null and only the bare video view loads the Uri.
        mPlayerController = if (mActivity != null) PlayerController(mActivity!!, mVideoView) else null

        mPlayerController?.setVideoParentLayout(mRlVideoParent)
        mPlayerController?.setPanelControl(object : IPanelControlListener {
            // The controller's panel requests always animate, unlike the lock button, which
            // switches the bars at once.
            override fun operatorPanel(isShow: Boolean) {
                if (isShow) {
                    showOrHideBars(true, true)
                } else {
                    showOrHideBars(false, true)
                }
            }
        })
        /**
         * 播放控制
         */
        mPlayerController
            ?.setVideoController(mPlayerBottom?.seekBar)
            ?.setVolumeController { isVolume ->
                setVolume(isVolume > 0)
            } // 设置音量控制器
            ?.setBrightnessController() // 设置亮度控制器
            ?.setVideoParentRatio(0)
            ?.setVideoRatio(0)
            ?.setKeepScreenOn(true)
            ?.setOnConfigurationChangedListener(object : IConfigurationChangedListener {
                // Types 0 and 6 set the expand toggle to false and types 1 and 7 set it to true;
                // other types leave it unchanged.
                override fun onChanged(type: Int) {
                    when (type) {
                        0, 6 -> mPlayerBottom?.setIvToggleExpandable(false)
                        1, 7 -> mPlayerBottom?.setIvToggleExpandable(true)
                    }
                }
            })?.setPlayStateListener(object : IPlayStateListener {
                override fun playState(state: VideoPlayState) {
                    when (state) {
                        // Maps playing to pause=false and paused to pause=true, which also keeps
                        // mIsLastPlaying and the bottom play button in step with the controller.
                        VideoPlayState.STATE_PLAYING -> updatePlayState(false)
                        VideoPlayState.STATE_PAUSED -> updatePlayState(true)
                        else -> {}
                    }
                }
            })?.setSyncProgressListener(object : ISyncProgressListener {
                override fun syncProgress(progress: Int, bufferPercentage: Int) {
                    // Feeds the thin bottom bar, which is shown while the full control bars are
                    // hidden.
                    mBottomProgress?.progress = progress
                    mBottomProgress?.secondaryProgress = bufferPercentage
                }

                override fun syncTime(currentTime: Long, totalTime: Long) {
                    mPlayerBottom?.tvCurrentTime?.text = VideoUtil.generateTime(currentTime)
                    mPlayerBottom?.tvTotalTime?.text = VideoUtil.generateTime(totalTime)
                }
            })?.setGestureListener(object : IGestureListener {
                @SuppressLint("SetTextI18n")
                override fun onProgressSlide(newPosition: Long, duration: Long, newPositionProgress: Int) {
                    // A slide with zero net offset returns early, so the fast-forward panel only
                    // appears once the position actually moves.
                    if (0 == newPositionProgress) {
                        return
                    }
                    mPlayerVolumeBright?.llVideoFastForward?.visibility = VISIBLE
                    mPlayerVolumeBright?.llVideoBrightness?.visibility = GONE
                    mPlayerVolumeBright?.llVideoVolume?.visibility = GONE

                    mPlayerVolumeBright?.tvVideoFastForwardTarget?.visibility = VISIBLE
                    mPlayerVolumeBright?.tvVideoFastForwardAll?.visibility = VISIBLE

                    mPlayerVolumeBright?.tvVideoFastForwardTarget?.text = "${
                        VideoUtil.generateTime(
                            newPosition
                        )
                    }/"
                    mPlayerVolumeBright?.tvVideoFastForwardAll?.text = VideoUtil.generateTime(duration)

                    // A positive offset gets an explicit sign: 12 becomes "+12s" and -5 becomes
                    // "-5s" after the format below.
                    val s: String = if (newPositionProgress > 0) "+$newPositionProgress" else "$newPositionProgress"
                    mPlayerVolumeBright?.tvVideoFastForward?.visibility = VISIBLE
                    mPlayerVolumeBright?.tvVideoFastForward?.text = String.format("%ss", s)
                }

                @SuppressLint("SetTextI18n")
                override fun onBrightnessSlide(percent: Float) {
                    mPlayerVolumeBright?.llVideoFastForward?.visibility = GONE
                    mPlayerVolumeBright?.llVideoBrightness?.visibility = VISIBLE
                    mPlayerVolumeBright?.llVideoVolume?.visibility = GONE

                    mPlayerVolumeBright?.tvVideoBrightness?.visibility = VISIBLE
                    // The fraction is shown as a whole percentage: 0.37 becomes "37%".
                    mPlayerVolumeBright?.tvVideoBrightness?.text = "${(percent * 100).toInt()}%"
                }

                override fun onLongPress(event: MotionEvent) {}

                @SuppressLint("SetTextI18n")
                override fun onVolumeSlide(vol: Int) {
                    mPlayerVolumeBright?.llVideoFastForward?.visibility = GONE
                    mPlayerVolumeBright?.llVideoBrightness?.visibility = GONE
                    mPlayerVolumeBright?.llVideoVolume?.visibility = VISIBLE

                    mPlayerVolumeBright?.tvVideoVolume?.visibility = VISIBLE

                    mPlayerVolumeBright?.tvVideoVolume?.text = "${vol}%"
                    // Switches the icon to muted when the slide reaches 0 and back when it rises
                    // above 0.
                    setVolume(vol > 0)
                }

                // All three gesture panels are hidden together when the gesture ends.
                override fun endGesture() {
                    mPlayerVolumeBright?.llVideoFastForward?.visibility = GONE
                    mPlayerVolumeBright?.llVideoBrightness?.visibility = GONE
                    mPlayerVolumeBright?.llVideoVolume?.visibility = GONE
                }
            })

        // With a null Uri the controller is still set up, but nothing loads and no loading overlay
        // is shown; otherwise the overlay stays until prepare or buffering end hides it.
        if (mVideoUri != null) {
            showVideoLoading()
            mVideoView?.setVideoURI(mVideoUri, false)
        }
    }

    /**
     * 显示或隐藏控制栏
     */
    fun showOrHideBars(show: Boolean, isAnim: Boolean) {
        // 如果为浮窗口播放则不做处理
        if (isStartFloatWindow()) return

        // isAnim chooses the slide animations or immediate visibility changes; both honour the
        // lock flag, and nothing happens while the floating window is running.
        if (isAnim) {
            animateShowOrHideBars(show)
        } else {
            forceShowOrHideBars(show)
        }
    }

    fun setForward(millSecond: Int = 10000) {
        mPlayerController?.setForward(millSecond)
    }

    fun setRetreat(millSecond: Int = 10000) {
        mPlayerController?.setRetreat(millSecond)
    }

    /**
     * Running animations are cleared first, so a new request overrides a half-finished one instead
     * of finishing after it.
     */
    private fun animateShowOrHideBars(show: Boolean) {
        mPlayerTop?.clearAnimation()
        mPlayerCentre?.clearAnimation()
        mPlayerBottom?.clearAnimation()

        // While locked only the centre panel slides, and the top/bottom bars and the thin progress
        // bar are left as they are.
        if (isLock) {
            if (show) {
                mPlayerCentre?.startAnimation(mEnterFromCentre)
            } else {
                mPlayerCentre?.startAnimation(mExitFromCentre)
            }
            return
        }

        if (show) {
            // The top bar's visibility stands for all three bars, so a show request while it is
            // already visible starts no animation; the thin progress bar is always set to the
            // opposite of the bars.
            if (mPlayerTop?.visibility != VISIBLE) {
                mPlayerTop?.startAnimation(mEnterFromTop)
                mPlayerCentre?.startAnimation(mEnterFromCentre)
                mPlayerBottom?.startAnimation(mEnterFromBottom)
                mBottomProgress?.visibility = GONE
            }
        } else {
            if (mPlayerTop?.visibility != GONE) {
                mPlayerTop?.startAnimation(mExitFromTop)
                mPlayerCentre?.startAnimation(mExitFromCentre)
                mPlayerBottom?.startAnimation(mExitFromBottom)
                mBottomProgress?.visibility = VISIBLE
            }
        }
    }

    /**
     * Same lock rule as the animated path, but applied immediately; while locked the centre
     * panel's visibility is never touched.
     */
    private fun forceShowOrHideBars(show: Boolean) {
        mPlayerTop?.clearAnimation()
        mPlayerCentre?.clearAnimation()
        mPlayerBottom?.clearAnimation()

        if (isLock) {
            if (show) {
                mPlayerTop?.visibility = VISIBLE
                mPlayerBottom?.visibility = VISIBLE
                mBottomProgress?.visibility = GONE
            } else {
                mPlayerBottom?.visibility = GONE
                mPlayerTop?.visibility = GONE
                mBottomProgress?.visibility = VISIBLE
            }
            return
        }

        if (show) {
            mPlayerTop?.visibility = VISIBLE
            mPlayerCentre?.visibility = VISIBLE
            mPlayerBottom?.visibility = VISIBLE
            mBottomProgress?.visibility = GONE
        } else {
            mPlayerBottom?.visibility = GONE
            mPlayerTop?.visibility = GONE
            mPlayerCentre?.visibility = GONE
            mBottomProgress?.visibility = VISIBLE
        }
    }

    /**
     *  初始化视频监听器
     */
    private fun initVideoListener() {
        mVideoView?.setOnPreparedListener { mp ->
            mLlVideoReplay?.visibility = GONE
            mLlVideoRetry?.visibility = GONE
            hideVideoLoading()
            // A duration of 0 or 1 keeps the seek bar disabled; anything longer enables seeking.
            mPlayerBottom?.seekBar?.isEnabled = (mVideoView?.duration ?: 0) > 1
            // On Wi-Fi playback starts at once; off Wi-Fi it starts only for a local source or
            // after the Wi-Fi tip dialog has been shown, otherwise the prepared video waits.
            if (!VideoUtil.isWifiConnected(mActivity)) {
                if (mPlayerController?.isLocalDataSource(mVideoUri) == true || WifiUtil.WIFI_TIP_DIALOG_SHOWED) {
                    updatePlayState(false)
                }
            } else {
                updatePlayState(false)
            }
            // 显示视频信息
            mVideoView?.startVideoInfo()

            // 有视频轨道时不显示封面
            if (mVideoView != null && mVideoView!!.hasVideoTrackInfo()) {
                // Clears the cover when a video track exists; otherwise the cover URL, if any, is
                // loaded with Glide so there is still a picture to show.
                mIvCover?.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
            } else {
                // 没有视频轨道时加载封面（如果提供了）
                if (!TextUtils.isEmpty(mVideoCoverUrl) && mIvCover != null) {
                    Glide.with(mContext!!).load(mVideoCoverUrl).into(mIvCover!!)
                }
            }
            // After each prepare gestures are switched off, the auto control panel is switched on
            // and speed is reset to 1x, whatever speed was chosen for the previous item.
            mPlayerController?.apply {
                setGestureEnabled(false)
                setAutoControlPanel(true)
                setSpeed(1f) // 整个播放器默认播放速度
            }
        }

        // 视频信息监听
        mVideoView?.setVideoInfoListener { mp -> showVideoInfo(mp) }

        // 视频播放完成监听
        mVideoView?.setOnCompletionListener { mp ->
            mVideoView?.release(false)
            // The play/pause button stays disabled until the next rendering-start info event. When
            // an entry follows, it plays next: with 3 entries, index 1 moves to 2, while index 2
            // stops the floating window if it is running and finishes the Activity.
            mVideoView?.stopVideoInfo()
            mLlVideoReplay?.visibility = VISIBLE
            mLlVideoRetry?.visibility = GONE

            // 视频播放完成之后，重置底部播放控制
            mPlayerBottom?.ivPlayPause?.isEnabled = false
            mPlayerBottom?.initVideoControl()
            mPlayerBottom?.updatePlayState(false)
            hideVideoLoading()
            if (mPlayIndex < mPlaySize - 1) {
                mPlayIndex++
                setVideo()
            } else {
                if (isStartFloatWindow()) {
                    PIPManager.getInstance()?.stopFloatWindow()
                }
                // 播放完后关闭页面
                mActivity?.finish()
            }
        }

        // 视频异常处理监听
        mVideoView?.setOnErrorListener { mp, what, extra ->
            hideVideoLoading()
            // Unlike prepare, an error switches gestures on and auto panel control off, then shows
            // the retry overlay; returning true marks the error as handled.
            mPlayerController?.setGestureEnabled(true)?.setAutoControlPanel(false)
            mVideoView?.stopVideoInfo()
            mLlVideoReplay?.visibility = GONE
            mLlVideoRetry?.visibility = VISIBLE
            mPlayerBottom?.ivPlayPause?.isEnabled = false
            mPlayerBottom?.initVideoControl()
            mPlayerBottom?.updatePlayState(false)
            true
        }

        // 视频相关信息监听
        mVideoView?.setOnInfoListener { mp, what, extra ->
            when (what) {
                // Buffering start and end show and hide the loading overlay, and the first audio
                // or video frame re-enables the play/pause button that completion and error
                // disabled.
                IMediaPlayer.MEDIA_INFO_BUFFERING_START -> showVideoLoading()
                IMediaPlayer.MEDIA_INFO_BUFFERING_END -> hideVideoLoading()
                IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START,
                IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    mPlayerBottom?.ivPlayPause?.isEnabled = true
                }
            }
            true
        }
    }

    /**
     * 显示视频加载
     */
    fun showVideoLoading() {
        // The speed text is cleared each time; showVideoInfo fills it in while loading continues.
        if (mLlLoading != null) {
            mLlLoading?.visibility = VISIBLE
            mTvSpeed?.visibility = VISIBLE
            mTvSpeed?.text = ""
        }
    }

    /**
     * 隐藏视频加载
     */
    fun hideVideoLoading() {
        if (mLlLoading != null) {
            mLlLoading?.visibility = GONE
            mTvSpeed?.visibility = GONE
            mTvSpeed?.text = ""
        }
    }

    /**
     * 更新音量图标
     */
    private fun setVolume(isVolume: Boolean) {
        // The argument means sound is on, so the stored flag is its inverse: setVolume(false)
        // shows the muted icon and sets isVolume to true.
        if (isVolume) mIvVolume?.setImageResource(R.drawable.trim_player_volume)
        else mIvVolume?.setImageResource(R.drawable.trim_player_unvolume)
        this.isVolume = !isVolume
    }

    /**
     * 播放速度
     */
    private fun showPopup() {
        // The current speed label is passed so the popup can mark it; a chosen value is expected
        // to be a number followed by one unit character, and any other text makes toFloat throw
        // NumberFormatException.
        mContext?.let { context ->
            val content: String = "${mPlayerBottom?.tvSpeed?.text}"
            SpeedPopupWindow(context).show(this, content, object : IPlayerSpeedImp {
                override fun onSpeedValue(speed: String) {
                    mPlayerBottom?.tvSpeed?.text = speed
                    // 去掉末尾的单位字符
                    mPlayerController?.setSpeed(speed.dropLast(1).toFloat())
                }
            })
        }
    }

    /**
     * 显示音轨/字幕选择
     */
    private fun showTracksPopupWindow(data: MutableList<TrackBean>?) {
        // The chosen item's trackId goes straight to the controller, or null when the item is
        // null.
        mContext?.let { context ->
            TrackPopupWindow(context, data) { item ->
                mPlayerController?.selectTrack(item?.trackId)
            }.show(this)
        }
    }

    /**
     * 显示视频信息
     */
    private fun showVideoInfo(mp: IMediaPlayer?) {
        // A tcpSpeed of -1 leaves the last shown speed unchanged.
        if (mp != null && mp is IjkMediaPlayer) {
            val tcpSpeed = mp.tcpSpeed
            if (tcpSpeed == -1L) return
            mTvSpeed?.text = VideoUtil.formattedSpeed(tcpSpeed)
        } else if (mp != null && mp is IjkExoMediaPlayer) {
            // Skipped while mActivity is not set. For this player, the total received byte count is shown
            // through the same speed formatter.
            val activity = mActivity ?: return
            val totalRxBytes: Long = mp.getTotalRxBytes(activity)
            mTvSpeed?.text = VideoUtil.formattedSpeed(totalRxBytes)
        }
    }

    /**
     * 用于控制播放状态
     */
    override fun updatePlayState(pause: Boolean) {
        // 记录上次播放状态
        mIsLastPlaying = !pause
        // The bottom bar takes the opposite flag to pause, so pausing shows its play state as
        // false and starting shows it as true.
        if (pause) {
            mPlayerBottom?.updatePlayState(false)
            mVideoView?.pause()
        } else {
            mPlayerBottom?.updatePlayState(true)
            mVideoView?.start()
        }
    }

    fun setIconPlay(resId: Int) {
        mPlayerBottom?.setIconPlay(resId)
    }

    fun setIconPause(resId: Int) {
        mPlayerBottom?.setIconPause(resId)
    }

    fun setIconExpand(resId: Int) {
        mPlayerBottom?.setIconExpand(resId)
    }

    fun setIconShrink(resId: Int) {
        mPlayerBottom?.setIconShrink(resId)
    }

    fun setProgressLayerDrawables(resId: Int) {
        mPlayerBottom?.setProgressLayerDrawables(resId)
    }

    fun setProgressThumbDrawable(resId: Int) {
        mPlayerBottom?.setProgressThumbDrawable(resId)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun setIconLoading(resId: Int) {
        // Replaces the spinner drawable of the loading overlay, looked up without a theme.
        mProgressBar?.indeterminateDrawable = resources.getDrawable(resId, null)
    }

    /**
     * 判断是否开启了画中画
     */
    private fun isStartFloatWindow(): Boolean {
        // A null manager counts as no floating window.
        val pIPManager = PIPManager.getInstance()
        return pIPManager != null && pIPManager.isStartFloatWindow()
    }

    /**
     * 是否屏蔽手势
     */
    private fun setGestureEnabled(isEnabled: Boolean) {
        mPlayerController?.setGestureEnabled(isEnabled)
    }

    /**
     * 发送自动隐藏控制栏消息
     */
    fun sendAutoHideBarsMsg() {
        // Asks the controller to hide the bars after 5000 ms.
        mPlayerController?.sendAutoHideBarsMsg(5000L)
    }

    fun updateProgress(playTime: Int) {
        // Passes a duration of 0 when there is no video view.
        mPlayerController?.updateProgress(playTime, mVideoView?.duration ?: 0)
    }

    /**
     * 设置大窗口
     */
    fun setBigWindow(activity: Activity) {
        // The new Activity is also the one used by later reloads, by the back action and by the
        // end-of-playlist finish.
        mActivity = activity
        mPlayerController?.setBigWindow(activity)
    }

    /**
     * The shorter constructors pass null attributes and zero style values down to the
     * four-argument constructor.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)

    /**
     * The four-argument RelativeLayout constructor exists from API 21 on; the view tree is
     * inflated and wired as soon as super returns.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Called by initPlayer before every load and by the host on teardown: the controller is
     * destroyed first, then playback is stopped, released, background play ends and the info
     * updates stop.
     */
    override fun onDestroyVideo() {
        mPlayerController?.onDestroy()
        mVideoView?.stopPlayback()
        mVideoView?.release(true)
        mVideoView?.stopBackgroundPlay()

        mVideoView?.stopVideoInfo()
    }

    fun setVideoCoverUrl(videoCoverUrl: String?) {
        mVideoCoverUrl = videoCoverUrl
    }

    fun setTitle(title: String?) {
        mPlayerTop?.setTitle(title)
    }

    //////////////////////////////////////////////////////////// Fragment,Activity生命周期 ////////////////////////////////////////////////////////////
    fun onPause() {
        // While the floating window runs, lifecycle pauses are ignored so it keeps playing.
        if (isStartFloatWindow()) {
            return
        }
        if (isPlaying()) {
            // updatePlayState(true) sets mIsLastPlaying to false, so it is set back to true here
            // so that onResume or onStart restart playback; a video that was not playing leaves
            // the flag as it was.
            updatePlayState(true)
            mIsLastPlaying = true
        }
    }

    fun onResume() {
        if (isStartFloatWindow()) {
            return
        }
        // Resumes only if the last recorded state was playing; onStart applies the same rule, so
        // both may call start.
        if (mIsLastPlaying) {
            updatePlayState(false)
        }
    }

    fun onStart() {
        if (isStartFloatWindow()) {
            return
        }
        if (mIsLastPlaying) {
            updatePlayState(false)
        }
    }

    fun stopPlayback() {
        mVideoView?.stopPlayback()
    }

    ////////////////////////////////////////////////////////////自定义set,get方法↓／////////////////////////////////////////////////////////////
    override fun getView(): View {
        return this
    }

    fun getPlayerController(): PlayerController? {
        return mPlayerController
    }

    /**
     * Replaced again by the next initPlayer call, which builds its own controller.
     */
    fun setPlayerController(playerController: PlayerController?) {
        mPlayerController = playerController
    }

    fun getPlayerTitleBar(): TrimPlayerTopView? {
        return mPlayerTop
    }

    fun getPlayerBottom(): TrimPlayerBottomView? {
        return mPlayerBottom
    }

    fun getPlayerVolumeBright(): PlayerVolumeBright? {
        return mPlayerVolumeBright
    }

    override fun isPlaying(): Boolean {
        return mVideoView?.isPlaying ?: false
    }

    override fun getViewState(): VideoPlayState {
        // Requires a video view from the layout or from setVideoView, otherwise it throws.
        return mVideoView!!.getCurrentState()
    }

    override fun getVideoView(): IjkVideoView {
        return mVideoView!!
    }

    /**
     * Only swaps the reference; the prepared, completion, error and info listeners were registered
     * at construction on the view found in the layout.
     */
    fun setVideoView(videoView: IjkVideoView) {
        mVideoView = videoView
    }

    /**
     * 获取缓冲进度
     */
    fun getBufferProgress(): Int {
        var percent = 0
        // Returns 0 until the video reports a positive duration.
        if (mVideoView != null && mVideoView!!.duration > 0) {
            percent = mVideoView?.getBufferPercentage() ?: 0
        }
        return percent
    }

    /**
     * Currently not implemented.
     */
    override fun showOrHideOverlayBg(show: Boolean, animate: Boolean) {
        TODO("Not yet implemented")
    }

    override fun restart() {
        TODO("Not yet implemented")
    }

    /**
     * The interface versions seek by a fixed 10000 ms.
     */
    override fun setForward() {
        setForward(10000)
    }

    override fun setRetreat() {
        setRetreat(10000)
    }
}
