/*
 * Chooses between a light and a night Lottie animation according to the current skin pack. It
 * reads its ids from the SkinLottieView styleable, so XML configures it with raw_res_light and
 * raw_res_night. The animation is set once in the constructor and again on every skin switch the
 * service reports while the view is attached.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R

/**
 * 换肤后动画重新加载
 */
class SkinWelveRioView @JvmOverloads constructor(
        context: Context, atts: AttributeSet
) : LottieAnimationView(context, atts), ISwitchThemeSkinObserver {

    private val lightResId: Int
    private val nightResId: Int

    init {
        val typedArray = context.obtainStyledAttributes(atts, R.styleable.SkinLottieView, 0, 0)
        lightResId = typedArray.getResourceId(R.styleable.SkinLottieView_raw_res_light, 0)
        // Missing attributes yield 0, which is passed on to setAnimation as is.
        nightResId = typedArray.getResourceId(R.styleable.SkinLottieView_raw_res_night, 0)
        typedArray.recycle()
        // Applies the current skin immediately, before attachment subscribes the view to later
        // switches.
        onThemeSkinSwitchRunOnUiThread()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Mirrors the subscribe on attach, so a detached view is no longer registered as an
        // observer.
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        // Types other than 4097 fall through to the night animation.
        super.onThemeSkinSwitchRunOnUiThread()
        // skin pack type 4097 (light) selects the light resource
        if (ThemeSkinService.getInstance().getCurrentThemeSkinPack().skinPackType == 4097) setAnimation(lightResId) else setAnimation(nightResId)
    }

}
