/*
 * Builds the playback settings page: switches for auto display and auto-play of the next episode,
 * a row of aspect-ratio buttons, and skip-opening and skip-ending rows for episodes. setupViews
 * fills the views from AppConfig, VideoDataController and PlaybackHelper. Toggles write back
 * immediately, and aspect-ratio taps also apply to trimVideo when it is present. Navigation to the
 * skip and advanced pages goes through listener, which the host must set before any taps.
 */
package unnamed

import androidx.core.view.children
import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.FragmentVideoSettingBinding
import com.lorviro.nativevideo.entity.PlayerAspectRatioModel
import com.lorviro.nativevideo.views.PressedTextView
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.MediaItemType as MediaType

class VideoSettingFragment : VideoFragmentBase<FragmentVideoSettingBinding>() {

    /**
     * Display order of the aspect-ratio buttons; the number is the value handed to
     * VideoDataController and CloudStorageUtil, and the string is the label.
     */
    val aspectRatios = arrayListOf(
        PlayerAspectRatioModel(
            0,
            ResourceHelper.getString(R.string.adaptation)
        ),
        PlayerAspectRatioModel(
            1,
            ResourceHelper.getString(R.string.fill)
        ),
        PlayerAspectRatioModel(
            5,
            ResourceHelper.getString(R.string.proportion_4_3)
        ),
        PlayerAspectRatioModel(
            4,
            ResourceHelper.getString(R.string.proportion_16_9)
        ),
        PlayerAspectRatioModel(
            6,
            ResourceHelper.getString(R.string.proportion_21_9)
        ),
    )

    /**
     * 默认自动打开状态
     */
    private val isAutoDisplay: Boolean
        get() = AppConfig.getInstance().playSettings().autoDisplay

    /**
     * 是否开启自动连播
     */
    private val isAutoStream: Boolean
        get() = AppConfig.getInstance().isAutoStream()

    override fun initViews() {}

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        setAutoDisplay(isAutoDisplay)
        binding?.switchAutoDisplay?.setOnStatusListener(StateToggleAction())
        // The auto-play row is shown only when the current playback has episodes, but its switch
        // is initialised either way.
        if (PlaybackHelper.hasEpisodes()) {
            binding?.llAutoStream?.visibility = View.VISIBLE
        } else {
            binding?.llAutoStream?.visibility = View.GONE
        }
        setAutoStream(isAutoStream)
        // Each toggle is saved straight to AppConfig, with no confirm step.
        binding?.switchAutoStream?.setOnStatusListener { AppConfig.getInstance().saveAutoPlay(it) }
        val margin = DensityUtil.dp2px(context, 16f)
        // One params object with weight 1 is shared by every button, so the buttons split the
        // row's width equally.
        val layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        val currentAspectRatio = VideoDataController.instance.aspectRatio
        for (aspectRatio in aspectRatios) {
            // Without an attached context no buttons are added, leaving the row empty.
            context?.let { context ->
                PressedTextView(context, null).apply {
                    text = aspectRatio.text
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    setPadding(0, margin, 0, margin)
                    // Highlights the button whose value matches the controller's current aspect
                    // ratio; a null current ratio leaves every button in the default colour.
                    if (currentAspectRatio != null && currentAspectRatio == aspectRatio.aspectRatio) {
                        setPressedColor(R.color.color_FF3374DB)
                    } else {
                        setPressedColor(R.color.color_FFE0E2EB)
                    }
                    this.layoutParams = layoutParams
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        // Clears selection on all siblings first so that only the tapped button
                        // stays selected, then stores the ratio globally and applies it to the
                        // live player if one exists.
                        binding?.llAspectRatio?.children?.forEach {
                            it.isSelected = false
                        }
                        it.isSelected = true
                        VideoDataController.instance.setAspectRatio(aspectRatio.aspectRatio)
                        trimVideo?.let { CloudStorageUtil.setAspectRatio(it, aspectRatio.aspectRatio) }
                    }
                }.also { binding?.llAspectRatio?.addView(it) }
            }
        }

        bindPlayerModel()
    }

    override fun initEvent() {
        //绑定事件
        binding?.llAdvancedSetting?.setOnClickListener { listener?.showAdvancedSettingFragment() }
    }

    private fun bindPlayerModel() {
        val playInfoModel = PlaybackHelper.playInfo
        // Skip rows apply only to items of episode type that have a playConfig; anything else
        // hides both rows and returns early.
        val playConfigModel =
            playInfoModel?.takeIf { it.type == MediaType.EPISODE.value }
                ?.playConfig ?: run {
                binding?.llJumpTitle?.visibility = View.GONE
                binding?.llJumpTrailer?.visibility = View.GONE
                return
            }
        binding?.llJumpTitle?.visibility = View.VISIBLE
        binding?.llJumpTrailer?.visibility = View.VISIBLE
        // true opens the opening (title) skip page, false opens the ending page.
        binding?.llJumpTitle?.setOnClickListener { listener?.showSettingFragment(true) }
        binding?.llJumpTrailer?.setOnClickListener { listener?.showSettingFragment(false) }
        // Both states start as the not-set text and are replaced below only when a positive
        // duration is configured.
        binding?.jumpTitleState?.text = getString(R.string.movie_title_not_setting)
        binding?.jumpTrailerState?.text = getString(R.string.movie_title_not_setting)

        val skipOpeningValue = playConfigModel.skipOpening.intOrZero()
        if (skipOpeningValue > 0) {
            // 秒数拆分为时、分、秒
            val skipOpening = playConfigModel.skipOpening
            val (hour, minute, segment) = if (skipOpening != null) {
                val seconds = skipOpening.toInt()
                // Splits whole seconds into hours, minutes and seconds: 3725 gives 1, 2, 5; 125
                // gives 0, 2, 5.
                Triple(seconds / 3600, seconds % 3600 / 60, seconds % 60)
            } else {
                Triple(0, 0, 0)
            }
            // Hours are shown only when non-zero; otherwise the shorter minute-and-second format
            // is used.
            if (hour > 0) {
                binding?.jumpTitleState?.text =
                    getString(R.string.movie_title_trailer_duration_with_hour, hour, minute, segment)
            } else {
                binding?.jumpTitleState?.text =
                    getString(R.string.movie_title_trailer_duration, minute, segment)
            }
        }
        // The ending row repeats the same split and formatting as the opening row.
        val skipEndingValue = playConfigModel.skipEnding.intOrZero()
        if (skipEndingValue > 0) {
            //片尾
            val skipEnding = playConfigModel.skipEnding
            val (hour, minute, segment) = if (skipEnding != null) {
                val seconds = skipEnding.toInt()
                Triple(seconds / 3600, seconds % 3600 / 60, seconds % 60)
            } else {
                Triple(0, 0, 0)
            }
            if (hour > 0) {
                binding?.jumpTrailerState?.text =
                    getString(R.string.movie_title_trailer_duration_with_hour, hour, minute, segment)
            } else {
                binding?.jumpTrailerState?.text =
                    getString(R.string.movie_title_trailer_duration, minute, segment)
            }
        }
    }

    private fun setAutoDisplay(isAuto: Boolean) {
        binding?.switchAutoDisplay?.switchStatus = isAuto
    }

    private fun setAutoStream(isAuto: Boolean) {
        binding?.switchAutoStream?.switchStatus = isAuto
    }

    /**
     * Receives navigation requests; taps do nothing while it is null.
     */
    var listener: ClickItemListener? = null

    /** The settings panel's pages that this page opens. */
    interface ClickItemListener {
        fun showSettingFragment(isTitle: Boolean)
        fun showAdvancedSettingFragment()
    }

}
