/*
 * Shows a six-option playback speed picker in a popup and reports the picked label. The caller
 * runs show with an anchor view, the current speed label and a listener. show highlights the
 * matching option, stores the listener, then sizes and places the window by orientation. A tap
 * runs onClick, which passes that option's text to the stored listener and dismisses the popup, so
 * show must run before any tap.
 */
package com.lorviro.player.widget.dialog

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.lorviro.player.R
import com.lorviro.player.widget.controller.impl.IPlayerSpeedImp

/**
 * @desc: 倍数选择
 */
class SpeedPopupWindow(private val context: Context) : PopupWindow(context), View.OnClickListener {
    /**
     * Option labels found once in init; their text is both what the current speed is compared
     * against and what is sent to the listener.
     */
    private lateinit var mTv2 : TextView
    private lateinit var mTv15 : TextView
    private lateinit var mTv125 : TextView
    private lateinit var mTv1 : TextView
    private lateinit var mTv075 : TextView
    private lateinit var mTv05 : TextView

    /**
     * Assigned in show rather than the constructor; onClick reads it, so it is unset until show
     * has run.
     */
    private lateinit var mSpeedListener: IPlayerSpeedImp

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.speed_popup, null)
        contentView =  view
        // Not focusable; with the transparent background set below, a touch outside the window
        // dismisses it.
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The !! makes construction fail if the inflated layout lacks any of these six ids.
        mTv2 = contentView.findViewById<TextView>(R.id.tv_2)!!
        mTv15 = contentView.findViewById<TextView>(R.id.tv_1_5)!!
        mTv125 = contentView.findViewById<TextView>(R.id.tv_1_25)!!
        mTv1 = contentView.findViewById<TextView>(R.id.tv_1)!!
        mTv075 = contentView.findViewById<TextView>(R.id.tv_0_75)!!
        mTv05 = contentView.findViewById<TextView>(R.id.tv_0_5)!!

        mTv2.setOnClickListener(this)
        mTv15.setOnClickListener(this)
        mTv125.setOnClickListener(this)
        mTv1.setOnClickListener(this)
        mTv075.setOnClickListener(this)
        mTv05.setOnClickListener(this)
    }

    /**
     * Gives every option whose text equals value the highlight color and size; a null or unmatched
     * value changes nothing, and options highlighted earlier are not reset here.
     */
    private fun setSelectSpeed(value: String?){
        if (mTv2.text == value){
            mTv2.setTextColor(context.resources.getColor(R.color.trim_speed_color))
            mTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.speed_size))
        }
        if (mTv15.text == value){
            mTv15.setTextColor(context.resources.getColor(R.color.trim_speed_color))
            mTv15.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.speed_size))
        }
        if (mTv125.text == value){
            mTv125.setTextColor(context.resources.getColor(R.color.trim_speed_color))
            mTv125.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.speed_size))
        }
        if (mTv1.text == value){
            mTv1.setTextColor(context.resources.getColor(R.color.trim_speed_color))
            mTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.speed_size))
        }
        if (mTv075.text == value){
            mTv075.setTextColor(context.resources.getColor(R.color.trim_speed_color))
            mTv075.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.speed_size))
        }
        if (mTv05.text == value){
            mTv05.setTextColor(context.resources.getColor(R.color.trim_speed_color))
            mTv05.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.speed_size))
        }
    }

    override fun onClick(v: View?) {
        // Fallback for a view that is none of the six options; each branch replaces it with the
        // tapped view's shown text, e.g. tapping tv_1_5 sends that label.
        var value = "1.0X"
        when(v?.id){
            R.id.tv_2-> {
                value = (v as TextView).text.toString()
            }
            R.id.tv_1_5-> {
                value = (v as TextView).text.toString()
            }
            R.id.tv_1_25-> {
                value = (v as TextView).text.toString()
            }
            R.id.tv_1-> {
                value = (v as TextView).text.toString()
            }
            R.id.tv_0_75-> {
                value = (v as TextView).text.toString()
            }
            R.id.tv_0_5-> {
                value =  (v as TextView).text.toString()
            }
        }
        mSpeedListener.onSpeedValue(value)
        dismiss()
    }

    fun show(anchorView: View, text: String?, listener: IPlayerSpeedImp) {
        // Highlighting runs before the window appears, so the current speed is marked on first
        // display.
        setSelectSpeed(text)

        mSpeedListener = listener
        val metrics = DisplayMetrics()
        val windowManager = anchorView.context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels
        val width = metrics.widthPixels
        val loc = IntArray(2)
        anchorView.getLocationOnScreen(loc)

        if (anchorView.resources.configuration.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            animationStyle = R.style.PopupAnimationBottom
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            // Full-width sheet; y is screen height minus the anchor's top, e.g. height 2000 and
            // anchor top 1800 give y 200.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, height - loc[1])
        } else {
            // One third of the screen wide; x is screen width minus the anchor's left, e.g. width
            // 2400 and anchor left 2200 give x 200 and a window 800 wide.
            setWidth(width / 3)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            animationStyle = R.style.PopupAnimationRight
            showAtLocation(anchorView, Gravity.NO_GRAVITY, width - loc[0], 0)
        }
    }
}
