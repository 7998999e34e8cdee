/*
 * Shows the logged-in user's avatar. Once the view is attached, a header text view showing the
 * first character of the name replaces the default head view.
 */
package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutProfileBinding
import unnamed.LoginInfoHelper

class ProfileStatusView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    val binding = LayoutProfileBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_profile, this, true)
    )

    // Consume all touch events so the children never receive them.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Reads LoginInfoHelper on every attach. With no user info or a null name, nothing changes and
     * the default head stays visible. A name such as "Bob" shows "B", and an empty name shows
     * empty text, while colorString always gets the full name.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LoginInfoHelper.userInfo?.also {
            val str = it.name
            if (str != null) {
                binding.tvDefaultHead.visibility = GONE
                binding.tvHeader.visibility = VISIBLE
                binding.tvHeader.text = str.let {
                    if (it.isEmpty()) {
                        ""
                    } else {
                        str.substring(0, 1)
                    }
                }
                binding.tvHeader.also {
                    it.colorString = str
                    it.hasBorder = false
                    it.invalidate()
                }
            }
        }
    }
}
