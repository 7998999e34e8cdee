/*
 * Provides the top bar of a cast session screen. It inflates its own layout into itself. When
 * attached, it moves below the status bar and takes focus on the device name. Three tap targets
 * forward to a caller-supplied callback. A connecting flag dims and disables the change-device
 * area. The device name is shown with a width cap computed from the screen width.
 */
package com.lorviro.nativevideo.modules.media.miracast.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.MiracastControlTopBinding
import com.lorviro.player.widget.util.VideoUtil
import unnamed.AppGlobals
import unnamed.ClickActionCallback
import unnamed.DensityUtil

class MiraCastControlTopView : ConstraintLayout {

    private val binding = MiracastControlTopBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.miracast_control_top, this, true)
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        const val NO_OFFSET = 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(NO_OFFSET, VideoUtil.getStatusBarHeight(context), NO_OFFSET, NO_OFFSET)
            layoutParams = this
        }
        binding.tvDeviceName.requestFocus()
    }

    fun setClickActionCallBack(cb: ClickActionCallback?) {
        binding.layoutChangeDevice.setOnClickListener { cb?.onDeviceRetry() }
        binding.tvBack.setOnClickListener { cb?.onClose() }
        binding.ivFinishConnect.setOnClickListener { cb?.disconnect() }
    }

    fun setConnecting(connecting: Boolean) {
        binding.layoutChangeDevice.isEnabled = !connecting
        // Disabling stops taps and the lowered alpha makes the area look inactive, so both are set
        // together.
        binding.layoutChangeDevice.alpha = if (connecting) 0.35f else 1f
    }

    fun setDeviceName(deviceName: String) {
        binding.tvDeviceName.apply {
            // An unchanged name returns before the width is recomputed or the selected state is
            // set again.
            if (text == deviceName) return
            text = deviceName

            // The cap is the screen width minus 2×50dp, 2×16dp and 30dp; for example, a 1080px
            // screen at density 3 gives 1080 − 300 − 96 − 90 = 594px.
            maxWidth =
                VideoUtil.getScreenWidth(this@MiraCastControlTopView.context) -
                    DensityUtil.dp2px(AppGlobals.getContext(), 50f) * 2 -
                    DensityUtil.dp2px(AppGlobals.getContext(), 16f) * 2 -
                    DensityUtil.dp2px(AppGlobals.getContext(), 30f)
        }
        // TextView marquee scrolling only runs while the view is selected.
        binding.tvDeviceName.isSelected = true
    }
}
