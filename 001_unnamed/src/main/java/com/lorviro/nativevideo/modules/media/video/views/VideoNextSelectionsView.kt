/*
 * Shown when playback completes, this view offers either the next episode or a way back, and also
 * follows orientation changes. onEvent registers the view as the controller's state listener so
 * that onStateChanged runs. Episode lists arrive through onVideoStateChanged and are kept in
 * episodes. On completion the cover is resized first, then the view binds either the finished item
 * (home and replay actions) or the next episode (next and reload actions). Each bind replaces the
 * click listeners on the same views, so the most recent bind decides what the buttons do.
 */
package com.lorviro.nativevideo.modules.media.video.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.ViewVideoNextSelectionsBinding
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.Item
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.modules.media.video.views.base.VideoConstraintViewLifecycle
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.util.VideoUtil

import kotlin.math.min

import unnamed.DensityUtil
import unnamed.ScreenUtils
import unnamed.resizeByRatio
import unnamed.formatDuration
import unnamed.load
import unnamed.toPosterUrl

/**
 * 播放完成后显示的下一集选集视图
 */
class VideoNextSelectionsView(
    context: Context,
    attrs: AttributeSet?,
) : VideoConstraintViewLifecycle(context, attrs), IVideoStateListener {

    val mBinding = ViewVideoNextSelectionsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays empty until an EpisodeListState arrives; onStateChanged uses emptiness to choose
     * between the single-item layout and the next-episode layout.
     */
    var episodes: List<EpisodeItemModel> = emptyList()

    override fun onEvent() {
        // If trimVideo or its controller is null, nothing is registered and onStateChanged is
        // never called for this view.
        trimVideo?.videoStateController?.setStateListener(this)
    }

    override fun onVideoStateChanged(videoState: PlayerState) {
        // Only episode lists and orientation changes are handled; other player states are ignored.
        if (videoState is PlayerState.EpisodeListState) {
            episodes = videoState.episodes
        } else if (videoState is PlayerState.OrientationState) {
            // A rotation can change the shortest-side check, so the cover size and top-bar margin
            // are recomputed.
            adjustLayout()
        }
    }

    /**
     * 加载封面
     *
     * @param cover 封面 Url
     */
    fun loadCover(cover: String?, posterWidth: Int?, posterHeight : Int?) {
        // A null or blank URL shows the bundled placeholder, centred and uncropped.
        if (cover.isNullOrBlank()) {
            mBinding.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
            mBinding.ivCover.setImageResource(R.drawable.video_next_movie_placeholder)
        } else {
            mBinding.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
            mBinding.ivCover.load(cover, 0)
            val lp = mBinding.ivCover.layoutParams
            if (lp != null) {
                // The ratio comes from the size adjustLayout set, for example 343/193 ≈ 1.78 on
                // large screens, which is why onStateChanged calls adjustLayout before binding.
                val aspectRatio = lp.width.toDouble() / lp.height
                mBinding.ivCover.resizeByRatio(
                    posterWidth,
                    posterHeight,
                    aspectRatio
                )
            }
        }
    }

    /**
     * 绑定数据项到视图
     *
     * @param item 视频项数据，为 null 时显示占位图
     */
    fun bindItem(item: Item?) {
        if (dataController.isIptv()) {
            // The first non-blank source wins: logo, then cover, then the posters value turned
            // into a URL.
            val logoUrl = item?.logoImageUrl()?.takeIf { !it.isBlank() }
                ?: item?.cover?.takeIf { !it.isBlank() }
                ?: item?.posters?.takeIf { !it.isBlank() }?.toPosterUrl()

            if (logoUrl == null) {
                // IPTV 频道无封面：居中显示占位图
                mBinding.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Padding is cleared because an earlier bind with a logo may have padded this
                // view.
                mBinding.ivCover.setPadding(0, 0, 0, 0)
                mBinding.ivCover.setImageResource(R.drawable.miracast_iptv_placeholder)
            } else {
                // 清除旧图
                mBinding.ivCover.setImageDrawable(null)
                mBinding.ivCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val lp = mBinding.ivCover.layoutParams
                // Before the first layout pass the measured size is 0, so the size from the layout
                // params is used instead, as set by adjustLayout.
                val viewW = mBinding.ivCover.width.takeIf { it > 0 } ?: lp.width
                val viewH = mBinding.ivCover.height.takeIf { it > 0 } ?: lp.height
                // Negative layout-param sizes such as MATCH_PARENT skip padding. For example,
                // 520×292 px gives hPad 78 (520×0.15) and vPad 58 (292×0.20 = 58.4).
                if (viewW > 0 && viewH > 0) {
                    val hPad = (viewW * 0.15f).toInt()
                    val vPad = (viewH * 0.20f).toInt()
                    mBinding.ivCover.setPadding(hPad, vPad, hPad, vPad)
                }
                mBinding.ivCover.load(logoUrl, 0)
            }
        } else {
            // The non-IPTV path skips the logo; a null result falls through to loadCover's
            // placeholder.
            val cover = item?.cover?.takeIf { it.isNotBlank() }
                ?: item?.posters?.takeIf { it.isNotBlank() }?.toPosterUrl()
            loadCover(cover, item?.posterWidth, item?.posterHeight)
        }
        // Here the duration is in seconds and is formatted directly. Live IPTV hides it.
        mBinding.tvDuration.text = formatDuration(dataController.getDuration())
        mBinding.tvDuration.visibility = if (dataController.isIptv()) View.GONE else View.VISIBLE
        // The title and the "next" label appear only in the next-episode branch of onStateChanged.
        mBinding.tvTitle.visibility = View.GONE
        mBinding.tvNext.visibility = View.GONE
        mBinding.tvIconNextOrRestart.setText(com.welririx.libstyle.R.string.icon_home)
        mBinding.tvNextOrBack.setText(R.string.back)

        // 返回主页/退出
        mBinding.llNextOrBack.setOnClickListener {
            // Any visible appointment dialog is dismissed before the activity finishes. The
            // progress plugin is then told it is no longer visible.
            val videoProgressPlugin = videoActivity?.mVideoProgressPlugin
            if (videoProgressPlugin != null && videoProgressPlugin.mProgramAppointDialog != null && videoProgressPlugin.mProgramAppointDialog!!.isVisible) {
                videoProgressPlugin.mProgramAppointDialog!!.dismiss()
            }
            videoActivity?.finish()
            videoActivity?.moveNonFocus()
            videoActivity?.mVideoProgressPlugin?.onVisibilityChanged(false)
        }

        // 重新播放
        mBinding.llReplay.setOnClickListener {
            // Replay re-dispatches PlayInfo for the same item's guid; with a null item the click
            // does nothing.
            item?.let {
                selectEpisode(it.guid)
            }
        }

        mBinding.playedIvTitle.text = item?.titleName()
        mBinding.nextIvBack.setOnClickListener {
            // The top-bar back button behaves like the hardware back key.
            videoActivity?.onKeyBackDown()
        }
    }

    /**
     * 选择剧集播放
     *
     * @param itemId 视频标识
     */
    fun selectEpisode(itemId: String?) {
        if (itemId != null) {
            // Only the id is meaningful here; the other four PlayInfo fields are passed empty.
            viewModel?.dispatchIntent(VideoEvent.PlayInfo(itemId, "", "", "", ""))
        }
    }

    /**
     * 调整布局
     */
    fun adjustLayout() {
        val activity = videoActivity
        activity?.let {
            val cvLp = mBinding.ivCover.layoutParams

            // 屏幕最短边对应的 dp 值
            val screenSize = ScreenUtils.getScreenSize(context)
            // Takes the smaller of the first two screen dimensions, so both orientations give the
            // same shortest side.
            var minSize = screenSize[0]
            for (index in 0 until 2) {
                minSize = min(minSize, screenSize[index])
            }
            // Pixels are converted to dp with rounding, for example 1080 px at density 2.75 →
            // 392.7 + 0.5 → 393 dp, which selects the small card.
            val smallestWidthDp = (minSize / context.resources.displayMetrics.density + 0.5f).toInt()

            // A shortest side of 600 dp or more gets the 343×193 dp card; anything smaller gets
            // 260×146 dp.
            if (smallestWidthDp >= 600) {
                cvLp.width = DensityUtil.dp2px(it, 343f)
                cvLp.height = DensityUtil.dp2px(it, 193f)
            } else {
                cvLp.width = DensityUtil.dp2px(it, 260f)
                cvLp.height = DensityUtil.dp2px(it, 146f)
            }
            mBinding.ivCover.layoutParams = cvLp

            val lp = mBinding.nextTopBar.layoutParams as? MarginLayoutParams
            lp?.apply {
                // Pushes the top bar below the status bar.
                topMargin = videoActivity?.let { VideoUtil.getStatusBarHeight(it) }!!
            }
            mBinding.nextTopBar.layoutParams = lp
        }
    }


    override fun onStateChanged(state: VideoPlayState, e: VideoError?) {
        when (state) {
            // Only completion is handled; every other play state is ignored.
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                val item = dataController.playInfo?.item
                // Sizing runs first so that loadCover's ratio and bindItem's padding fallback see
                // the new dimensions.
                adjustLayout()
                if (episodes.isEmpty()) {
                    bindItem(item)
                } else {
                    val nextEpisode: EpisodeItemModel? =
                        dataController.getNextEpisode()
                    val nextVideoFile: ItemParam? =
                        dataController.getNextVideoFile()
                    // Local media needs a next episode and online media needs a next file. Without
                    // one (for example, the last local episode) the view falls back to the
                    // finished item.
                    if (nextEpisode == null && !dataController.isOnlineMedia()) {
                        bindItem(item)
                        return
                    }
                    if (nextVideoFile == null && dataController.isOnlineMedia()) {
                        bindItem(item)
                        return
                    }
                    // Same fallback as for items: cover first, then the poster value turned into a
                    // URL.
                    val cover: String? = nextEpisode?.cover?.takeIf { it.isNotBlank() }
                        ?: nextEpisode?.poster?.takeIf { it.isNotBlank() }?.toPosterUrl()
                    loadCover(cover, nextEpisode?.posterWidth, nextEpisode?.posterHeight)
                    mBinding.tvDuration.visibility = View.VISIBLE
                    // The episode's own time string is shown as-is, unlike bindItem's formatted
                    // seconds.
                    mBinding.tvDuration.text = nextEpisode?.time
                    mBinding.tvTitle.visibility = View.VISIBLE
                    mBinding.tvTitle.text = nextEpisode?.titleName()
                    mBinding.tvNext.visibility = View.VISIBLE
                    mBinding.tvIconNextOrRestart.setText(com.welririx.libstyle.R.string.icon_skip_forward_fill)
                    mBinding.tvNextOrBack.setText(R.string.next_video)

                    // 播放下一集
                    mBinding.llNextOrBack.setOnClickListener {
                        // The plugin receives the next file and episode, this view is hidden, and
                        // loading starts with the record saved and selectIndex -1.
                        videoActivity?.mVideoProgressPlugin?.setNextVideo(
                            nextVideoFile,
                            nextEpisode,
                        )
                        videoActivity?.mVideoProgressPlugin?.mVideoNextSelectionsView?.visibility = View.GONE
                        videoActivity?.mVideoProgressPlugin?.loadMediaContent(
                            needSaveRecord = true,
                            isDirectPlay = false,
                            selectIndex = -1,
                        )
                    }

                    mBinding.llReplay.setOnClickListener {
                        // Unlike bindItem's replay, this path calls loadMediaContent without
                        // calling setNextVideo first.
                        videoActivity?.mVideoProgressPlugin?.mVideoNextSelectionsView?.visibility = View.GONE
                        videoActivity?.mVideoProgressPlugin?.loadMediaContent(
                            needSaveRecord = true,
                            isDirectPlay = false,
                            selectIndex = -1,
                        )
                    }

                    // The top bar keeps the title of the item that just finished, not the next
                    // episode's title.
                    mBinding.playedIvTitle.text =
                        dataController.playInfo?.item?.titleName()

                    mBinding.nextIvBack.setOnClickListener {
                        videoActivity?.onKeyBackDown()
                    }
                }
            }

            else -> {}
        }
    }
}
