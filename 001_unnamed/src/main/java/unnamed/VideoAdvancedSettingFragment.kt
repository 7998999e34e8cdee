/*
 * Runs the video advanced-settings panel: the decoder choice, the video-info switch and the Dolby
 * switch. setupViews reads the controller's decoder state and the app config to show the starting
 * state, and it wires the listeners. initEvent hooks up the back button and registers a
 * codec-error listener, which onDestroy removes. When the player reports a MediaCodec error, the
 * soft-decoding row is shown as selected. selectHardDecoding and selectSoftDecoding only repaint
 * the two decoder rows; the clicks are handled by separate listener classes that receive this
 * fragment.
 */
package unnamed

import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.FragmentVideoAdvancedSettingBinding
import com.lorviro.player.widget.controller.impl.IMediaCodecErrorToAvListener
import com.lorviro.player.widget.util.HDRSupportHelper

/**
 * @Description: 视频高级设置
 */
class VideoAdvancedSettingFragment : VideoFragmentBase<FragmentVideoAdvancedSettingBinding>() {

    /**
     * Called by the back row. While this is null, pressing back does nothing.
     */
    var backListener: VideoAdvancedSettingContract.BackListener? = null

    /**
     * 收到解码错误会自动切换软解
     */
    private val mediaCodecErrorListener: IMediaCodecErrorToAvListener by lazy {
        // Because the value is lazy, it is created once, so the listener removed in onDestroy is
        // the same object that initEvent added.
        object : IMediaCodecErrorToAvListener {
            override fun onMediaCodecError() {
                // Errors that arrive after the fragment is detached are ignored, so the rows are
                // not repainted.
                if (this@VideoAdvancedSettingFragment.isDetached) return
                selectSoftDecoding()
            }
        }
    }

    override fun initViews() {

    }

    override fun setupViews() {
        /**
         * 视频解码类型
         * 默认：自动
         */
        when (trimVideo?.videoController?.isVideoDecoder()) {
            // true means hardware decoding and false means software. A null controller or a null
            // result falls to the automatic branch.
            true -> {
                selectHardDecoding()
            }

            false -> {
                selectSoftDecoding()
            }

            else -> {
                //自动
                binding?.apply {
                    // In automatic mode both rows get the normal background and white text, so
                    // neither option looks selected.
                    llHardDecoding.setBackgroundResource(R.drawable.video_selector_item_button_normal_radius8)
                    tvHardDecoding.setTextColor(
                        ResourceHelper.getColor(
                            com.welririx.libstyle.R.color.fn_text_white
                        )
                    )
                    llSoftDecoding.setBackgroundResource(R.drawable.video_selector_item_button_normal_radius8)
                    tvSoftDecoding.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
                }
            }
        }
        binding?.apply {
            llHardDecoding.setOnClickListener(DecoderSwitchClickListener(this@VideoAdvancedSettingFragment))
            llSoftDecoding.setOnClickListener(SoftDecodingClickListener(this@VideoAdvancedSettingFragment))
        }

        //设置视频信息显示开关
        if (PlaybackState2.isIptv()) {
            // During IPTV playback the whole info row is hidden, and its switch is never wired.
            binding?.llInfo?.visibility = View.GONE
        } else {
            val isShow = AppConfig.getInstance().getVideoSettings().showVideoInfo
            binding?.switchDetail?.switchStatus = isShow
            binding?.switchDetail?.setOnStatusListener(ClickActionHandler2(this, 2))
        }
        // A stored useDolby value takes priority. Only when it is null does the device's Dolby
        // Vision support decide. For example, no stored value on a device that supports it shows
        // the switch as on.
        val settingDolby = AppConfig.getInstance().getVideoSettings().useDolby
            ?: HDRSupportHelper.isSupportDolbyVisionPlayback(this@VideoAdvancedSettingFragment.activityRef?.get())
        binding?.switchDolby?.switchStatus = settingDolby
        // Each toggle writes straight to the config, and the switch state is not read back.
        binding?.switchDolby?.setOnStatusListener { AppConfig.getInstance().setUseDolby(it) }

    }

    override fun initEvent() {
        binding?.llBack?.setOnClickListener { backListener?.showSettingFragmentLeft() }
        // Registered here and removed in onDestroy. If videoController is null at either point,
        // that call is skipped.
        trimVideo?.videoController?.addMediaCodecErrorListener(mediaCodecErrorListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        trimVideo?.videoController?.removeMediaCodecErrorListener(mediaCodecErrorListener)
    }

    /**
     * Selects the hardware row with the focus colour and selected background, and resets the
     * software row to normal.
     */
    fun selectHardDecoding() {
        binding?.apply {
            tvHardDecoding.setTextColor(
                ResourceHelper.getColor(
                    com.lorviro.nativevideo.R.color.fn_border_foccus
                )
            )
            llHardDecoding.setBackgroundResource(R.drawable.video_selector_item_button_selected_radius8)
            llSoftDecoding.setBackgroundResource(R.drawable.video_selector_item_button_normal_radius8)
            tvSoftDecoding.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
        }

    }

    /**
     * Mirror of selectHardDecoding. It is also reached from the codec-error callback.
     */
    fun selectSoftDecoding() {
        binding?.apply {
            llHardDecoding.setBackgroundResource(R.drawable.video_selector_item_button_normal_radius8)
            tvHardDecoding.setTextColor(ResourceHelper.getColor(com.welririx.libstyle.R.color.fn_text_white))
            llSoftDecoding.setBackgroundResource(R.drawable.video_selector_item_button_selected_radius8)
            tvSoftDecoding.setTextColor(
                ResourceHelper.getColor(
                    com.lorviro.nativevideo.R.color.fn_border_foccus
                )
            )
        }
    }

}
