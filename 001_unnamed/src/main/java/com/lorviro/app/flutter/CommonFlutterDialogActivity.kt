/*
 * Shows a Flutter page as a bottom-anchored, full-width dialog window and closes it when a touch
 * is released at or above a boundary from ScreenUtils. onCreate sets a translucent theme, then
 * reads NavFlutterParams from the "params" extra to pick the entry animation and the window
 * height. finish reads the same "showVertical" flag again, so the exit animation follows the same
 * branch as the entry.
 */
package com.lorviro.app.flutter

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager

import com.welririx.trimphotolib.bean.NavFlutterParams
import com.lorviro.player.R

import unnamed.DialogTracker
import unnamed.DensityUtils
import unnamed.ScreenUtils
import unnamed.WindowStyler

class CommonFlutterDialogActivity : CommonFlutterActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)
        // Only the release is checked, so a press that starts lower but ends at or above the
        // boundary still closes. The event is consumed, so the page never sees that release.
        if (ev.action == MotionEvent.ACTION_UP && ev.y <= ScreenUtils.dismissBoundary()) {
            DialogTracker.trackDismiss()
            finish()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // overridePendingTransition runs after super.finish(), which is why it applies to this
        // exit.
        val navFlutterParams = intent?.getSerializableExtra("params") as? NavFlutterParams
        val showVertical = navFlutterParams?.params?.get("showVertical") as? Boolean
        if (showVertical == true) {
            applyTransition(2130772039, 2130772040)
        } else {
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to run before super.onCreate so the theme is in place when the window is
        // created.
        if (Build.VERSION.SDK_INT > 23) {
            setTheme(R.style.CUBEFENTranslucentVerticalActivityTheme)
        } else {
            setTheme(R.style.CUBEFENSameThemeTranslucentVerticalActivityTheme)
        }
        super.onCreate(savedInstanceState)
        val navFlutterParams = intent?.getSerializableExtra("params") as? NavFlutterParams
        val showVertical = navFlutterParams?.params?.get("showVertical") as? Boolean ?: false
        if (showVertical) {
            WindowStyler.applyWindowStyle(window)
            applyDefaultTransition()
        } else {
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        }
        val window = this.window
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // A missing value, a non-Int value or a value of zero or less all fall back to the default
        // height below.
        val dialogHeight = navFlutterParams?.params?.get("dialogHeight") as? Int
        if (dialogHeight != null && dialogHeight > 0) {
            layoutParams.height = dialogHeight
        } else {
            // For example, a second screenSize entry of 2000 and dp(50) = 150 gives a height of
            // 1850.
            layoutParams.height = ScreenUtils.screenSize(this)[1] - DensityUtils.dp(this, 50F)
        }
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.fn_dialog_bg))
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    fun applyTransition(inAnim: Int, outAnim: Int) {
        overridePendingTransition(inAnim, outAnim)
    }

    fun applyDefaultTransition() {
        overridePendingTransition(2130772033, 2130772034)
    }
}
