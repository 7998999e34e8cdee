/*
 * Controls subtitle display for an IjkMediaPlayer-backed video view through three render paths:
 * plain text in a TextView, PGS bitmaps in an ImageView, and libass-drawn ASS or other bitmap
 * subtitles that the player writes onto a transparent TextureView surface. Player callbacks drive
 * it: onStateChanged binds the listeners and any stored external subtitle at STATE_PREPARED,
 * onSubtitleState records the subtitle resolution and type and sets mInit, and onSubTitle receives
 * each cue bundle. User settings (position, font scale, margin, time offset) flow through
 * adjustSubTitle and calculateSubTitleValue into both the views and the player. Player setters are
 * queued on one background thread, and sizes are recomputed from shared fields whenever the video
 * size, orientation or overlay surface changes.
 */
package com.lorviro.player.widget.controller

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children

import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.player.widget.enums.SubTitleType
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IVideoSizeChangeListener
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.player.widget.util.PlatformUtil
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.view.HorizontalLineView

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.interfaces.IASSSubTitleListener
import tv.danmaku.ijk.media.player.interfaces.ISubtitleState

class SubtitleController(var factory: PlayerFactory) : BaseController(),
    IVideoSizeChangeListener,
    IVideoStateListener, IASSSubTitleListener, ISubtitleState {

    /**
     * Volatile because onSubTitle writes it on the player callback thread while UI code and the
     * subtitle thread read it; isAssSubtitle, isLibAssSubtitle and isLibOtherSubtitle all derive
     * from it.
     */
    @Volatile
    var mSubTitleType: SubTitleType? = null
    private val TAG = "SubtitleController"

    var mIjkVideoView: IjkVideoView = factory.ijkVideoView
    var mVideoData: VideoDataController = factory.videoDataController()
    /**
     * Stored by addExternSubtitle and invoked later from onSubtitleState when the player reports
     * load success, failure or libass readiness, so only the most recent caller's callback is
     * notified.
     */
    private var mExternSubtitleCallBack: ((SubtitleState) -> Unit)? = null

    var subTitleBitmap: Bitmap? = null

    var mFontPath: String? = null

    /**
     * Gates adjustSubTitle: until onSubtitleState reports libass code 1203 or 1204, font scale,
     * font size, line position and time offset are not pushed to the player.
     */
    @Volatile
    private var mInit = false

    // PGS 字幕：用 ImageView 渲染
    var mPgsIvSubtitle = ImageView(factory.context)
    var mTvSubtitle: TextView = TextView(factory.context)
    private var mSubtitleBaseLine: HorizontalLineView = HorizontalLineView(
        factory.context
    )
    private var mContext: Context = factory.context
    /**
     * Start and end margin of the baseline guide, so the 2 px line is inset 100 dp from each side
     * of the video root.
     */
    private var mSubtitleBaseLineMargin: Int = VideoUtil.dip2px(mContext, 100f)
    /**
     * Bottom margin in pixels shared by the text view, the PGS image and, minus mLineMargin, the
     * baseline guide; changed by setLinesMarginV and setMoveMarginV.
     */
    private var mSubtitleMargin = 0


    private var mTextSize = 40


    private var mSubtitlePosition = 0
    /**
     * Cached screen height; setLinesMarginV divides by it to turn the pixel margin into a
     * percentage, and setMoveMarginV refreshes it before clamping.
     */
    private var mScreenHeight: Float = VideoUtil.getScreenHeight(mContext).toFloat()
    var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Reference canvas height in the same units as the position range; calculateSubTitleValue
     * divides by it to turn a position into a percent of the canvas.
     */
    private val DEFAULT_CANVAS_HEIGHT = 812.0


    private val DEFAULT_MAX_POSITION = 675.0
    private val DEFAULT_MIN_POSITION = 200.0


    /**
     * DEFAULT_ values are the portrait baseline; the MAX_/MIN_ fields below are overwritten on
     * every calculateSubTitleValue call depending on orientation and platform, and adjustSubTitle
     * reads MIN_FONT_SIZE right after that call.
     */
    private var DEFAULT_MAX_FONT_SIZE = 54.0
    private var DEFAULT_MIN_FONT_SIZE = 14.0


    private var MAX_FONT_SIZE = 54.0
    private var MIN_FONT_SIZE = 14.0


    private var MAX_POSITION = 675.0
    private var MIN_POSITION = 200.0


    private var mIsMovePosition = false


    private var mIsShowSubTitle = true


    /**
     * Subtitle resolution reported by the player; 0 means unknown. onSubtitleState sets it from
     * libass, and onVideoSizeChanged fills it from the stream size only while it is still 0.
     */
    private var mSubtitleResX = 0

    private var mSubtitleResY = 0

    var mIsPortrait = VideoUtil.isPortrait(mContext)
    /**
     * Last subtitle applied by adjustSubTitle; used to detect a switch to a different track, which
     * hides the current cue.
     */
    private var mLastSubtitle: Subtitle? = null
    private val subtitleLoc: IntArray by lazy { IntArray(2) }
    private var mTimeOffset = 0
    private val mLineMargin: Int by lazy { VideoUtil.dip2px(mContext, 20f) }
    /**
     * Posted with mRemainDur as the delay, so a shown cue disappears when its remaining display
     * time runs out; removing all handler callbacks cancels it.
     */
    internal val hideR by lazy {
        Runnable {
            setSubtitleGone()
        }
    }
    private val fontFileName = "NotoFZ-Medium-final.ttf"
    /**
     * Reapplies the current pgsScale to the PGS image, but only while it is visible and holds a
     * non-empty bitmap.
     */
    internal val updatePgsPivotR by lazy {
        Runnable {
            val width = subTitleBitmap?.width ?: 0
            val height = subTitleBitmap?.height ?: 0
            if (mPgsIvSubtitle.visibility != View.VISIBLE || width <= 0 || height <= 0) return@Runnable
            mPgsIvSubtitle.scaleX = pgsScale
            mPgsIvSubtitle.scaleY = pgsScale
        }
    }
    /**
     * One named worker thread: every player setter launched on subtitleScope runs off the main
     * thread, one at a time, in the order it was submitted. onDestroy closes it.
     */
    private val subtitleDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "SubtitleSettingThread")
        }.asCoroutineDispatcher()

    /**
     * SupervisorJob keeps one failing setter from cancelling later launches on this scope.
     */
    private val subtitleScope = CoroutineScope(subtitleDispatcher + SupervisorJob())

    private var pgsScale = 1.0f
    private var overlayView: TextureView? = null
    private var overlaySurface: Surface? = null
    //标记是否已经绑定
    private var overlayBound: Boolean = false
    private var surfaceTextureListener: TextureView.SurfaceTextureListener? = null
    /**
     * Remaining display time in ms for the current cue; onStateChanged subtracts the time played
     * before a pause and re-posts hideR with what is left when playback resumes.
     */
    var mRemainDur: Long = 0L

    var mLastStartT: Long = 0L

    init {
        initEvent()
        pgsScale = 1.0f
    }

    /**
     * Binds overlaySurface as the player's subtitle output, but only when both the surface and an
     * IjkMediaPlayer exist; it is called at STATE_PREPARING and when a surface appears, so
     * whichever of the two comes last does the binding.
     */
    private fun attachOverlayIfReady() {
        if (overlayBound) return
        val mp = mIjkVideoView.mediaPlayer as? IjkMediaPlayer ?: return
        val s = overlaySurface ?: return
        // An exception leaves overlayBound false, so the next call tries again.
        try {
            mp.setSubtitleSurface(s)
            overlayBound = true
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the stored 0–100 position and fontScale onto the orientation-specific ranges and passes
     * (font size, position, offset in ms) to the callback. It does nothing when mSubTitle is null.
     */
    private fun calculateSubTitleValue(
        mSubTitle: Subtitle?,
        isPortrait: Boolean,
        callback: (Int, Int, Int) -> Unit,
    ) {
        mSubTitle ?: return
        if (isPortrait) {
            MAX_POSITION = DEFAULT_MAX_POSITION
            MIN_POSITION = DEFAULT_MIN_POSITION
            MAX_FONT_SIZE = DEFAULT_MAX_FONT_SIZE
            MIN_FONT_SIZE = DEFAULT_MIN_FONT_SIZE
        } else {
            MAX_POSITION = DEFAULT_CANVAS_HEIGHT
            // In landscape the lower bound is 10 dp converted to pixels, while the upper bound is
            // the full reference canvas height.
            MIN_POSITION = VideoUtil.dip2px(mContext, 10f).toDouble()
            MAX_FONT_SIZE = DEFAULT_MAX_FONT_SIZE * 3
            MIN_FONT_SIZE = 34.0
        }

        if (PlatformUtil.isTvPlatform()) MIN_FONT_SIZE = 28.0
        // Linear map from 0–100 into [MIN_POSITION, MAX_POSITION]. Portrait, position 50:
        // 475/100*50+200 = 437.5, and the next line gives round(437.5/812*100) = 54 percent.
        val position =
            (MAX_POSITION - MIN_POSITION) / 100 * mSubTitle.position + MIN_POSITION
        val position1 = round(position / DEFAULT_CANVAS_HEIGHT * 100).toInt()
        // On phones the scale runs from 100 upwards. Portrait: 54/14 = 3.857, so (385.7-100)/100 =
        // 2.857 per step; fontScale 100 gives 285+100 = 385 and fontScale 0 gives 100. Elsewhere
        // the raw fontScale is kept unless it falls below FontScale.SMALL.
        val fontSize =
            if (PlatformUtil.isPhonePlatform()) {
                (((MAX_FONT_SIZE / MIN_FONT_SIZE) * 100 - 100) / 100 * mSubTitle.fontScale).toInt() +
                    100
            } else {
                if (mSubTitle.fontScale >= FontScale.SMALL.scale) mSubTitle.fontScale
                else FontScale.NORMAL.scale
            }
        // ASS subtitles keep the raw stored position; every other type uses the canvas percentage
        // computed above.
        val newPosition = if (isAssSubtitle) {
            mSubTitle.position
        } else {
            position1
        }
        // Seconds to milliseconds, truncated: a timeOffset of 2 becomes 2000.
        val offset = (mSubTitle.timeOffset * 1000).toInt()
        callback.invoke(fontSize, newPosition, offset)
    }

    /**
     * Sizes the libass TextureView. For ASS it keeps the subtitle's own aspect ratio at the
     * reported display height; for other types, in portrait or without a reported display size, it
     * covers the whole screen.
     */
    private fun checkAndUpdateAssDisplaySize() {
        // 1) 先尝试拿播放器回报的显示尺寸
        var w = mIjkVideoView.displayWidth
        var h = mIjkVideoView.displayHeight
        if (isAssSubtitle) {
            // 按字幕原始分辨率比例，由显示高度推算宽度
            if (w > 0 && h > 0 && mSubtitleResX > 0 && mSubtitleResY > 0) {
                // Example: display height 1080 with a 640x480 subtitle gives a width of 1080*1.333
                // = 1440.
                w = (h * (mSubtitleResX * 1f / mSubtitleResY)).toInt()
            } else {
                w = 0
                h = 0
            }

        } else {
            val isPortrait = if (mIsPortrait) {
                true
            } else {
                // 2) 兜底：displayWidth/Height 不可用（<= 0）时，用整个屏幕尺寸
                w <= 0 || h <= 0
            }
            if (isPortrait) {
                w = VideoUtil.getScreenWidth(mContext)
                h = VideoUtil.getScreenHeight(mContext)
            }
        }
        // A size still at 0 here (no display size, or unknown ASS resolution) leaves the overlay
        // as it is.
        if (w <= 0 || h <= 0) return
        // 3) 如果无变化就跳过
        if (overlayView?.layoutParams?.width == w && overlayView?.layoutParams?.height == h) return
        // 4) 设置显示尺寸
        overlayView?.layoutParams?.width = w
        overlayView?.layoutParams?.height = h
        overlayView?.requestLayout()
    }


    /**
     * Fits the PGS image to the bitmap's own pixel size, shrinking it with its aspect ratio kept
     * when the bitmap is wider than the reported display width (a width of 0 means unknown and
     * skips the shrink).
     */
    internal fun checkAndUpdatePgsDisplaySize() {
        var bitmapWidth = subTitleBitmap?.width ?: 0
        var bitmapHeight = subTitleBitmap?.height ?: 0
        if (mPgsIvSubtitle.visibility != View.VISIBLE ||
            bitmapWidth <= 0 || bitmapHeight <= 0
        ) return
        val w = mIjkVideoView.displayWidth
        if (w in 1..<bitmapWidth) {
            // Example at 3x density: bitmap 1920x200 on a 1080 px display gives newWidth 1080-60 =
            // 1020 and height 1020*200/1920 = 106.
            val newWidth = mIjkVideoView.displayWidth - VideoUtil.dip2px(mContext, 20f)
            bitmapHeight = (newWidth * (bitmapHeight * 1f / bitmapWidth)).toInt()
            bitmapWidth = newWidth
        }
        mPgsIvSubtitle.layoutParams?.width = bitmapWidth
        mPgsIvSubtitle.layoutParams?.height = bitmapHeight
        mPgsIvSubtitle.requestLayout()
    }

    /** 用透明色把指定 SurfaceTexture 整帧清掉 */
    private fun clearSurfaceToTransparent(st: SurfaceTexture) {
        // Wipes any stale frame from the TextureView before the player draws into it. The
        // temporary Surface is always released in finally, and the canvas is posted only if it was
        // actually locked.
        var s: Surface? = null
        var canvas: Canvas? = null
        try {
            s = Surface(st)
            canvas = s.lockCanvas(null)       // 直接拿一次画布
            canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } catch (e: Exception) {
        } finally {
            if (canvas != null && s != null) {
                try {
                    s.unlockCanvasAndPost(canvas)
                } catch (e: Exception) {
                }
            }
            s?.release()
        }
    }

    /**
     * Copies the font asset into the cache directory once and returns its path; later calls reuse
     * the existing file.
     */
    private fun copyFontFromAssetsToCache(): String {
        val am = mContext.assets
        val cache = mContext.cacheDir
        val out = File(cache, fontFileName)
        if (!out.exists()) {
            try {
                am.open(fontFileName).use { ins ->
                    FileOutputStream(out).use { fos ->
                        val buf = ByteArray(1024)
                        var n: Int
                        while (ins.read(buf).also { n = it } > 0) fos.write(buf, 0, n)
                        fos.flush()
                    }
                }
            } catch (e: Exception) {
                // A failed copy deletes the partial file so the next call does not treat it as
                // complete, then rethrows to the caller.
                out.delete()
                throw e
            }
        }
        return out.path
    }

    /**
     * Caps the requested margin at the image's current top edge on screen plus its bottom margin,
     * minus 50 dp. Example: top at 1500 px, margin 300, 50 dp = 150 px gives min(src, 1650).
     */
    private fun getValidMargin(srcMargin: Int, layoutParams: FrameLayout.LayoutParams): Int {
        mPgsIvSubtitle.getLocationOnScreen(subtitleLoc)
        return min(srcMargin, subtitleLoc[1] + layoutParams.bottomMargin - VideoUtil.dip2px(
            mContext, 50f))
    }

    /**
     * Lists only the root of the assets folder, so the font must sit there to be found.
     */
    private fun hasFontFile(): Boolean {
        val files = mContext.assets.list("")
        return files != null && files.contains(fontFileName)
    }

    /**
     * Registers this controller for play-state and video-size events; onStateChanged and
     * onVideoSizeChanged depend on this running in init.
     */
    private fun initEvent() {
        factory.videoStateController()
            .setStateListener(this)
            .setOnSizeChangedListener(this)
    }

    private fun isPlaying(state: VideoPlayState): Boolean {
        return state == VideoPlayState.STATE_PLAYING
    }

    /**
     * Two external subtitles match by exact, case-sensitive file path; any other pair matches by
     * GUID, so two subtitles without a GUID, or two nulls, count as the same.
     */
    private fun isSameSubtitle(subtitle1: Subtitle?, subtitle2: Subtitle?): Boolean {
        if (subtitle1?.isExternal == true
            && subtitle2?.isExternal == true
        ) {
            return subtitle1.filePath.equals(
                subtitle2.filePath, ignoreCase = false
            )
        }
        return TextUtils.equals(
            subtitle1?.subtitleGuid,
            subtitle2?.subtitleGuid
        )
    }

    internal fun isSubtitleTypeValid(expectedType: SubTitleType): Boolean {
        return mSubTitleType == expectedType
    }

    /**
     * Sets the PGS image's bottom margin. The TV player uses the stored margin directly; otherwise
     * the margin comes from the calculated position percentage, then getValidMargin caps it.
     */
    internal fun pgsBitmapPosition(
        mSubTitle: Subtitle?, isPortrait: Boolean
    ) {
        if (mVideoData.playerApplicationType == PlayerApplicationType.TV_PLAYER) {
            val layoutParams = mPgsIvSubtitle.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = mSubtitleMargin
            return
        }

        this.calculateSubTitleValue(
            mSubTitle, isPortrait
        ) { _, position, _ ->
            val layoutParams = mPgsIvSubtitle.layoutParams as FrameLayout.LayoutParams
            // Portrait example: position 54 on a 2400 px screen gives 1296 minus the larger of the
            // image height and 105; with a 200 px image that is 1096.
            val newMargin = if (isPortrait) {
                // 竖屏本身可以直接用整个屏幕的高度做计算
                val newMargin = (((position / 100f) * VideoUtil.getScreenHeight(mContext)).toInt()
                        - max(layoutParams.height, 105))

                newMargin
            } else {
                // 横屏的时候需要拿视频显示的高度做计算
                val newMargin = ((position / 100f) * mIjkVideoView.displayHeight).toInt()

                newMargin
            }
            layoutParams.bottomMargin = getValidMargin(newMargin, layoutParams)
            mPgsIvSubtitle.layoutParams = layoutParams
        }
    }

    /**
     * Also clears every pending handler task, including hideR and any delayed ASS size check, not
     * just the cue's timer.
     */
    private fun setSubtitleGone() {
        mHandler.removeCallbacksAndMessages(null)
        mTvSubtitle.visibility = View.GONE
        mPgsIvSubtitle.visibility = View.GONE
    }

    internal fun showOrHideAssSubtitle(isShow: Boolean) {
        overlayView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Hides every subtitle view first so only the given view ends up visible.
     */
    internal fun showSubTitle(view: View) {
        setSubtitleGone()
        view.visibility = View.VISIBLE
    }

    /**
     * Tells the player how large the libass canvas should be. It needs a known subtitle resolution
     * and a laid-out overlay, and returns early otherwise.
     */
    private fun updateLibassCanvasSize() {
        if (mSubtitleResX <= 0 || mSubtitleResY <= 0) return
        if ((overlayView?.width?: 0) <= 0 || (overlayView?.height?: 0) <= 0) return

        var width = 0
        var height = 0
        // For ASS the canvas is at least the subtitle's native resolution: 1920x1080 on a 1080x607
        // view stays 1920x1080. getSafeSubtitleCanvasSize then caps it at the configured maximum.
        if (isAssSubtitle && mSubtitleResX > 0 && mSubtitleResY > 0) {
            width = max(mSubtitleResX, overlayView?.width?: 0)
            height = max(mSubtitleResY, overlayView?.height?: 0)
        } else {
            width = overlayView?.width?: 0
            height = overlayView?.height?: 0
        }
        if (width <= 0 || height <= 0) return
        val safeSubtitleCanvasSize = getSafeSubtitleCanvasSize(
            width,
            height,
            mIjkVideoView.ijkOption.maxSubtitleCanvasSize
        )
        // The setter runs on the subtitle thread, so it happens after any setters queued before
        // it.
        subtitleScope.launch {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setSubtitleCanvasSize(
                safeSubtitleCanvasSize.width,
                safeSubtitleCanvasSize.height
            )
        }

    }

    /**
     * Asks the player to load an external subtitle and records its path, key and language in
     * mVideoData. The result arrives later through onSubtitleState codes 1201/1202.
     */
    fun addExternSubtitle(
        filePath: String, key: String, languageCode: String, onCallback: (SubtitleState) -> Unit,
    ) {
        mExternSubtitleCallBack = onCallback
        try {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.addExternSubtitle(filePath, key)
            mVideoData.subtitle = mVideoData.subtitle.copy(
                filePath = filePath,
                key = key,
                languageCode = languageCode
            )
        } catch (e: Exception) {
            // A synchronous exception reports failure at once, and the stored subtitle data is
            // left unchanged.
            mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_EXTERNAL_SUBTITLE_FAILED)
        }
    }

    /**
     * Applies a subtitle's settings for the given orientation. Switching to a different subtitle
     * hides the current cue first, and PGS positioning and the orientation update happen even
     * before mInit.
     */
    fun adjustSubTitle(
        mSubTitle: Subtitle?, isPortrait: Boolean,
    ) {
        if (!isSameSubtitle(mSubTitle, mLastSubtitle)) {
            setSubtitleGone()
        }
        if (mSubTitleType == SubTitleType.IJKFFSubtitleTypePGSBitmap
            || mVideoData.subtitle.isPgs == true
        ) {
            pgsBitmapPosition(mSubTitle, isPortrait)
        }
        val orientationChanged = mIsPortrait != isPortrait
        mIsPortrait = isPortrait
        // Before libass is ready, nothing reaches the player and mLastSubtitle is not updated, so
        // later calls still compare against the older subtitle.
        if (!mInit) return
        this.calculateSubTitleValue(
            mSubTitle,
            isPortrait
        ) { fontScale: Int, position: Int, timeOffset: Int ->
            if (PlatformUtil.isPhonePlatform()) setLinePosition(position)
            setFontScale(fontScale)
            // The font size pushed here is the orientation-dependent minimum that
            // calculateSubTitleValue just set, not the callback's fontScale.
            setFontSize(MIN_FONT_SIZE.toInt())
            // Only external subtitles support time offset.
            if (mSubTitle?.isExternal == true) setSubtitleTimeOffset(timeOffset)
            Log.d(
                TAG,
                "adjustSubTitle: fontScale=$fontScale subTitlePosition=$position"
            )
        }

        // After an orientation change the ASS size check runs 100 ms later rather than inside this
        // call; STATE_PAUSED or setSubtitleGone removing all handler callbacks would cancel it.
        if (orientationChanged) {
            mHandler.postDelayed({ checkAndUpdateAssDisplaySize() }, 100L)
        } else {
            checkAndUpdateAssDisplaySize()
        }
        mLastSubtitle = mSubTitle
    }

    fun clearStateListener() {
        (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setOnSubtitleState(null)
    }

    fun closeExternSubtitle() {
        try {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.closeExternSubtitle()
            setSubtitleGone()
        } catch (e: Exception) {
        }
    }

    fun closeMovePosition() {
        mIsMovePosition = false
        mSubtitleBaseLine.visibility = View.GONE
    }

    /**
     * Forgets the external subtitle so STATE_PREPARED will not reload it, closes it in the player,
     * and hides both the views and the libass overlay. onSubTitle ignores cues until openSubTitle
     * or openOrCloseBuiltInSubtitle(true).
     */
    fun closeSubtitle() {
        mVideoData.subtitle = mVideoData.subtitle.copy(
            filePath = null,
            key = null,
            languageCode = null
        )
        closeExternSubtitle()
        // onSubTitle returns early while this is false.
        mIsShowSubTitle = false
        showOrHideAssSubtitle(false)
    }

    val getSubtitleMargin: Int
        get() {
            return this.mSubtitleMargin
        }

    val getSubtitleTextSize: Int
        get() {
            return this.mTextSize
        }

    val getSubtitleTimeOffset: Int
        get() {
            return mTimeOffset
        }

    /**
     * Reads metadata for a local subtitle file, taking codec and language from its first stream
     * only; a missing value becomes an empty string. It returns null when the player reports no
     * stream list.
     */
    fun getLocalMediaFileMeta(filePath: String): TrackBean? {
        val player = mIjkVideoView.mediaPlayer as IjkMediaPlayer
        val subtitleTrackMeta = player.getLocalSubtitleFileMeta(filePath)
        if (subtitleTrackMeta?.mStreams != null) {
            val subtitleStreamMeta = subtitleTrackMeta.mStreams.firstOrNull()
            val codecName = subtitleStreamMeta?.mCodecName ?: ""
            val language = subtitleStreamMeta?.mLanguage ?: ""
            val isSupportSub = subtitleTrackMeta.isSupportSub
            return TrackBean(
                language = language,
                isAudio = false,
                codecName = codecName,
                isSupportSub = isSupportSub
            )
        }
        return null
    }

    val isAssSubtitle: Boolean
        get() = mSubTitleType == SubTitleType.IJKFFSubtitleTypeAssBitmap

    val isLibAssSubtitle: Boolean
        get() = mSubTitleType == SubTitleType.IJKFFSubtitleTypeAssBitmap ||
            mSubTitleType == SubTitleType.IJKFFSubtitleTypeLibOtherBitmap

    val isLibOtherSubtitle: Boolean
        get() = mSubTitleType == SubTitleType.IJKFFSubtitleTypeLibOtherBitmap

    /**
     * Teardown order: close and hide the subtitles, drop pending handler tasks, stop the subtitle
     * thread, then detach both player listeners.
     */
    override fun onDestroy() {
        closeSubtitle()
        setSubtitleGone()
        mHandler.removeCallbacksAndMessages(null)
        try {
            subtitleScope.cancel()
            subtitleDispatcher.close()
        } catch (_: Exception) {
        }
        (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setASSSubTitleListener(null)
        clearStateListener()
    }

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            VideoPlayState.STATE_PREPARING -> {
                attachOverlayIfReady()
            }
            // Resumes the hide timer with only the remaining display time and records when this
            // stretch of playback started.
            VideoPlayState.STATE_PLAYING -> {
                if (mRemainDur > 0L) {
                    mHandler.postDelayed(hideR, mRemainDur)
                    mLastStartT = SystemClock.elapsedRealtime()
                }
            }

            // Cancels the hide timer and subtracts the time shown since the last start. Example:
            // 3000 ms remaining, paused after 1200 ms, leaves 1800 ms for the next STATE_PLAYING.
            VideoPlayState.STATE_PAUSED -> {
                mHandler.removeCallbacksAndMessages(null)
                if (mRemainDur > 0L) {
                    mRemainDur -= (SystemClock.elapsedRealtime() - mLastStartT)
                }
            }

            // The player exists now, so the listeners are attached here; an external subtitle
            // stored in mVideoData (for example from a previous session) is re-added before
            // settings are applied.
            VideoPlayState.STATE_PREPARED -> {
                // 初始化当前播放影片的外挂字幕数据
                val externalSubtitleParams = mVideoData.subtitle
                val externalSubtitleUrl = externalSubtitleParams.filePath
                val externalSubtitleKey = externalSubtitleParams.key ?: ""
                val externalSubtitleCode = externalSubtitleParams.languageCode ?: ""
                val mp = (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)
                mp?.setASSSubTitleListener(this)
                mp?.setOnSubtitleState(this)
                if (!externalSubtitleUrl.isNullOrEmpty()) {
                    addExternSubtitle(
                        externalSubtitleUrl,
                        externalSubtitleKey,
                        externalSubtitleCode
                    ) {}
                }
                adjustSubTitle(mVideoData.subtitle, mIsPortrait)
                // mFontPath is set asynchronously by setSubtitleView, so if the copy has not
                // finished by STATE_PREPARED the font path is not passed for this playback.
                if (!mFontPath.isNullOrEmpty()) {
                    (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setLibAssFontPath(mFontPath)
                }

            }

            else -> {}

        }
    }


    @SuppressLint("Recycle")
    override fun onSubTitle(bundle: Bundle?) {
        if (!mIsShowSubTitle) return
        // A null bundle gives -1, which maps to no type, and mSubTitleType keeps its previous
        // value.
        val typeInt = bundle?.getInt("type") ?: -1
        // 只识别文本字幕与 PGS 位图字幕
        val type = when (typeInt) {
            SubTitleType.IJKFFSubtitleTypeText.ordinal -> SubTitleType.IJKFFSubtitleTypeText
            SubTitleType.IJKFFSubtitleTypePGSBitmap.ordinal -> SubTitleType.IJKFFSubtitleTypePGSBitmap
            else -> null
        }
        type?.let { mSubTitleType = type }
        // Each cue gets a fresh IO scope, passed on so the handling can launch further work in it;
        // cues are therefore not ordered relative to each other.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            handleSubTitleBundle(
                bundle,
                typeInt,
                type,
                scope
            )
        }
    }

    override fun onSubtitleState(what: Int, arg1: Int, arg2: Int, isAss: Boolean) {
        when (what) {
            // 外挂字幕加载成功
            1201 ->
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_EXTERNAL_SUBTITLE_SUCCESS)

            // 外挂字幕加载失败
            1202 ->
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_EXTERNAL_SUBTITLE_FAILED)

            // libass 渲染开始：确定字幕类型并初始化
            1203 -> {
                // A libass render start hides any text or PGS cue and shows the overlay only if
                // subtitles are enabled.
                setSubtitleGone()
                if (mIsShowSubTitle) showOrHideAssSubtitle(true)

                // Non-positive sizes keep the previous resolution.
                if (arg1 > 0 && arg2 > 0) {
                    mSubtitleResX = arg1
                    mSubtitleResY = arg2
                }
                mInit = true
                mSubTitleType = if (isAss) {
                    SubTitleType.IJKFFSubtitleTypeAssBitmap
                } else {
                    SubTitleType.IJKFFSubtitleTypeLibOtherBitmap
                }
                // Stored on the shared subtitle data so other readers of mVideoData can tell ASS
                // from other libass formats.
                mVideoData.subtitle.isAss = isAss
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_LIB_ASS_RENDER_PREPARED)
                adjustSubTitle(mVideoData.subtitle, mIsPortrait)
                // Now that the resolution and type are known, the canvas size can be sent; before
                // this, updateLibassCanvasSize would have returned early.
                updateLibassCanvasSize()
            }

            // libass 渲染就绪
            1204 -> {
                // Unlike 1203, readiness changes neither the subtitle type nor view visibility; it
                // only refreshes the resolution, sets mInit and reapplies the settings.
                if (arg1 > 0 && arg2 > 0) {
                    mSubtitleResX = arg1
                    mSubtitleResY = arg2
                }

                mInit = true
                mExternSubtitleCallBack?.invoke(SubtitleState.IJK_MSG_LIB_ASS_RENDER_PREPARED)
                adjustSubTitle(mVideoData.subtitle, mIsPortrait)
            }
        }
    }

    override fun onVideoSizeChanged(
        streamWidth: Int,
        streamHeight: Int,
        displayWidth: Int,
        displayHeight: Int,
    ) {
        // A resolution reported by libass takes priority; the stream size is only a fallback for
        // when none is known.
        if (mSubtitleResX <= 0 || mSubtitleResY <= 0) {
            mSubtitleResX = streamWidth
            mSubtitleResY = streamHeight
        }
        checkAndUpdateAssDisplaySize()
        checkAndUpdatePgsDisplaySize()
    }

    /**
     * Enabling built-in subtitles forgets the external subtitle so STATE_PREPARED will not reload
     * it; disabling hides the current cue. The libass overlay follows the choice only for libass
     * types.
     */
    fun openOrCloseBuiltInSubtitle(isOpen: Boolean) {
        mIsShowSubTitle = isOpen
        if (isOpen) {
            mVideoData.subtitle = mVideoData.subtitle.copy(
                filePath = null,
                key = null,
                languageCode = null
            )
        } else {
            setSubtitleGone()
        }
        if (isLibAssSubtitle) showOrHideAssSubtitle(isOpen)
    }

    fun openSubTitle() {
        mIsShowSubTitle = true
        if (isLibAssSubtitle) showOrHideAssSubtitle(true)
    }

    /**
     * Writes the bitmap as a full-quality PNG named by the current time in milliseconds; failures
     * are only printed.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val time = System.currentTimeMillis()
        val fileName = "$time.png"
        val file = File("/data/data/com.lorviro.tv/files/$fileName")
        try {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unknown scales fall back to FontScale.NORMAL, and the scale is divided by 100 for the view,
     * so a listed scale of 150 would draw the image at 1.5x. The raw value is stored even when it
     * was not listed.
     */
    fun scalePgsSize(scale: Int) {
        val fontScale = FontScale.entries.find { it.scale == scale }
        pgsScale = (fontScale?.scale ?: FontScale.NORMAL.scale) / 100f
        mPgsIvSubtitle.scaleX = pgsScale
        mPgsIvSubtitle.scaleY = pgsScale
        mVideoData.subtitle.fontScale = scale
    }

    /**
     * On TV the same value also scales the PGS image; libass receives it only for ASS or other
     * libass types.
     */
    fun setFontScale(fontScale: Int) {
        if (PlatformUtil.isTvPlatform()) scalePgsSize(fontScale)
        if (isLibAssSubtitle) subtitleScope.launch {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setLibAssFontScale(fontScale)
        }
    }

    /**
     * Text-based libass formats get 70 percent of the size, truncated: 14 becomes 9. The TextView
     * size is converted from pixels to sp because setTextSize takes sp.
     */
    fun setFontSize(fontSize: Int) {
        mVideoData.subtitle = mVideoData.subtitle.copy(fontSize = fontSize)
        if (isLibOtherSubtitle) {
            subtitleScope.launch {
                (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setLibAssFontSize((fontSize * 0.7).toInt())
            }
        }
        mTextSize = fontSize
        mTvSubtitle.setTextSize(VideoUtil.px2sp(mContext, mTextSize.toFloat()).toFloat())
    }

    /**
     * Stores the line position and forwards it to libass on the subtitle thread; the value is a
     * percentage as computed by callers.
     */
    fun setLinePosition(progress: Int): SubtitleController {
        try {
            mSubtitlePosition = progress
            subtitleScope.launch {
                (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setLibAssLinePosition(progress)
            }
        } catch (ignored: Exception) {
        }
        return this
    }

    /**
     * Applies one pixel margin to the text and PGS views, puts the baseline mLineMargin below it,
     * and converts the margin to a screen percentage for libass. Example: 240 px on a 2400 px
     * screen gives 10.
     */
    fun setLinesMarginV(margin: Int): SubtitleController {
        mVideoData.subtitle = mVideoData.subtitle.copy(marginV = margin)
        mSubtitleMargin = margin
        try {
            val lp1 = mTvSubtitle.layoutParams as FrameLayout.LayoutParams
            lp1.bottomMargin = mSubtitleMargin
            val lp = mSubtitleBaseLine.layoutParams as FrameLayout.LayoutParams
            lp.bottomMargin = mSubtitleMargin - mLineMargin
            val lp2 = mPgsIvSubtitle.layoutParams as FrameLayout.LayoutParams
            lp2.bottomMargin = mSubtitleMargin
            // Reassigning the same LayoutParams object makes the view take the new margin.
            mPgsIvSubtitle.layoutParams = mPgsIvSubtitle.layoutParams
            if (mScreenHeight > 0) {
                setLinePosition(
                    ((mSubtitleMargin * 100) / mScreenHeight).toInt(),
                )
            }
        } catch (ignored: Exception) {
        }
        return this
    }

    /**
     * Moves the subtitle 10 dp per call and keeps it between mLineMargin and 90 percent of the
     * screen height. Example: a 2400 px screen caps it at 2160.
     */
    fun setMoveMarginV(isMoveTop: Boolean): Int {
        if (isMoveTop) {
            mSubtitleMargin += VideoUtil.dip2px(mContext, 10f)
        } else {
            mSubtitleMargin -= VideoUtil.dip2px(mContext, 10f)
        }
        mIsMovePosition = true
        mSubtitleBaseLine.visibility = View.VISIBLE
        mScreenHeight = VideoUtil.getScreenHeight(mContext).toFloat()
        if (mSubtitleMargin <= mLineMargin) {
            mSubtitleMargin = mLineMargin
        } else if (mSubtitleMargin >= mScreenHeight * 0.9) {
            mSubtitleMargin = (mScreenHeight * 0.9).toInt()
        }
        val subTitle = mTvSubtitle.text
        // Puts a blank space into an empty text view and shows it so the user can see the subtitle
        // area while moving it.
        if (subTitle.isNullOrBlank()) {
            mTvSubtitle.text = " "
            mTvSubtitle.visibility = View.VISIBLE
        }
        setLinesMarginV(mSubtitleMargin)
        return mSubtitleMargin
    }

    /**
     * Installs the TextureView libass draws into. The same view twice is a no-op; a new view gets
     * a listener that rebinds on every new surface and unbinds when the texture is destroyed.
     */
    fun setSubtitleSurfaceView(view: TextureView) {
        if (overlayView === view) return
        // 如果旧的 TextureView 还挂着监听，先清掉
        surfaceTextureListener?.let { overlayView?.surfaceTextureListener = null }
        overlayView = view
        // 透明背景
        overlayView?.isOpaque = false
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                clearSurfaceToTransparent(st)
                // The previous Surface is released before a new one wraps the new texture, and
                // overlayBound is reset so attachOverlayIfReady binds the replacement.
                overlaySurface?.release()
                overlaySurface = Surface(st)
                overlayBound = false
                attachOverlayIfReady()

                updateLibassCanvasSize()

            }

            override fun onSurfaceTextureSizeChanged(
                st: SurfaceTexture, w: Int, h: Int,
            ) {
                updateLibassCanvasSize()
            }

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                //  先把 ASS 的 Surface 解绑，防止底层继续写帧直到自身销毁
                val mp = (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)
                try {
                    mp?.clearSubtitleSurface()
                    overlaySurface?.release()  // 自己拥有的 Surface 记得释放
                } catch (ignore: Exception) {
                }
                overlaySurface = null
                overlayBound = false

                // Returning true lets the TextureView release the SurfaceTexture itself, after the
                // player has stopped writing to it.
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
        overlayView?.surfaceTextureListener = surfaceTextureListener
        // 如果它已经可用，立即绑定一次
        if (overlayView?.isAvailable == true) {
            overlayView?.surfaceTexture?.let { st ->
                overlaySurface?.release()
                overlaySurface = Surface(st)
                overlayBound = false
                attachOverlayIfReady()
            }
        }
    }

    /**
     * mTimeOffset is in milliseconds, as produced by calculateSubTitleValue and the stepping
     * overload.
     */
    fun setSubtitleTimeOffset(timeOffset: Int): SubtitleController {
        this.mTimeOffset = timeOffset
        subtitleScope.launch {
            (mIjkVideoView.mediaPlayer as? IjkMediaPlayer)?.setSubtitleTimeOffset(timeOffset)
        }
        return this
    }

    /**
     * Configures the white, shadowed text view and (re)attaches the text, PGS and baseline views
     * at the bottom of the root in that order, so later views are drawn on top.
     */
    fun setSubtitleView(videoRoot: ViewGroup) {
        mTvSubtitle.setTextSize(VideoUtil.px2sp(videoRoot.context, mTextSize.toFloat()).toFloat())
        mTvSubtitle.setTextColor(Color.WHITE)
        mTvSubtitle.gravity = Gravity.CENTER_HORIZONTAL
        mTvSubtitle.setShadowLayer(3f, 0f, 0f, Color.BLACK)

        // Removing a view that is already in this root before adding it again lets repeated calls
        // work instead of failing on a view that already has a parent.
        if (videoRoot.children.indexOf(mTvSubtitle) >= 0) {
            videoRoot.removeView(mTvSubtitle)
        }
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        videoRoot.addView(mTvSubtitle, layoutParams)

        if (videoRoot.children.indexOf(mPgsIvSubtitle) >= 0) {
            videoRoot.removeView(mPgsIvSubtitle)
        }
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        videoRoot.addView(mPgsIvSubtitle, lp)
        mPgsIvSubtitle.scaleType = ImageView.ScaleType.FIT_XY

        if (videoRoot.children.indexOf(mSubtitleBaseLine) >= 0) {
            videoRoot.removeView(mSubtitleBaseLine)
        }
        val lp1 = LayoutParams(
            LayoutParams.MATCH_PARENT, 2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        )
        lp1.marginEnd = mSubtitleBaseLineMargin
        lp1.marginStart = mSubtitleBaseLineMargin
        videoRoot.addView(mSubtitleBaseLine, lp1)
        // The baseline starts hidden; it is shown only while the position is being moved.
        closeMovePosition()

        // The font copy runs on IO, and the path is published on the main thread; STATE_PREPARED
        // passes it to the player only if the copy has finished by then.
        if (hasFontFile()) {
            CoroutineScope(Dispatchers.IO).launch {
                val path = copyFontFromAssetsToCache() // ← 子线程 IO
                withContext(Dispatchers.Main) {        // ← 切回主线程
                    mFontPath = path
                }
            }
        }

    }

    fun showSubtitleBaseLine(): Int {
        mSubtitleBaseLine.visibility = View.VISIBLE

        return mSubtitleMargin
    }

    /**
     * Steps the offset by 100 ms, for example 0 to 100 or to -100, and pushes the new value to the
     * player.
     */
    fun setSubtitleTimeOffset(isAdd: Boolean): Int {
        if (isAdd) {
            mTimeOffset += 100
        } else {
            mTimeOffset -= 100
        }
        setSubtitleTimeOffset(mTimeOffset)
        return mTimeOffset
    }

    companion object {
        /**
         * Caps the larger side at maxSize and keeps the aspect ratio. Inputs that are
         * non-positive, or a maxSize that already covers both sides, come back unchanged:
         * 1920x1080 with max 1920 stays as it is.
         */
        fun getSafeSubtitleCanvasSize(
            targetWidth: Int,
            targetHeight: Int,
            maxSize: Int,
        ): Size {
            if (targetWidth <= 0 || targetHeight <= 0 || maxSize <= 0 || maxSize >= max(
                    targetWidth,
                    targetHeight
                )
            ) {
                return Size(targetWidth, targetHeight)
            }
            // Landscape example: 3840x2160 with max 1920 gives ratio 1.778, width 1920 and height
            // 1080.
            val ratio = targetWidth.toFloat() / targetHeight.toFloat()
            var safeWidth = minOf(targetWidth, maxSize)
            var safeHeight = minOf((safeWidth / ratio).toInt(), targetHeight)
            // Portrait example: 1080x2400 with max 1920 has ratio 0.45, so the height becomes 1920
            // and the width 1920*0.45 = 864.
            if (targetWidth < targetHeight) {
                safeHeight = minOf(targetHeight, maxSize)
                safeWidth = minOf((safeHeight * ratio).toInt(), targetWidth)
            }
            return Size(safeWidth, safeHeight)
        }
    }

}
