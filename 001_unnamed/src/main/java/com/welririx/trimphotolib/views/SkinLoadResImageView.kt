/*
 * Shows one of two drawable resources depending on the current skin pack. It reads a light and a
 * night resource id from XML and applies the matching one right away in the constructor. While
 * attached to a window it stays subscribed to ThemeSkinService, so each skin switch reloads the
 * image through loadResource.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R

import unnamed.loadResource

/**
 * 换肤加载图片时, 根据不同皮肤加载不同icon
 */
class SkinLoadResImageView @JvmOverloads constructor(
        context: Context, atts: AttributeSet
) : AppCompatImageView(context, atts), ISwitchThemeSkinObserver {

    private val lightResId: Int
    private val nightResId: Int

    init {
        val typedArray = context.obtainStyledAttributes(atts, R.styleable.SkinLoadResImageView, 0, 0)
        // Both ids fall back to 0 when their attribute is missing, and that 0 is still passed on
        // to loadResource.
        lightResId = typedArray.getResourceId(R.styleable.SkinLoadResImageView_res_src_light, 0)
        nightResId = typedArray.getResourceId(R.styleable.SkinLoadResImageView_res_src_night, 0)
        typedArray.recycle()
        // Called directly, so the image already matches the skin before the view is attached and
        // subscribed.
        onThemeSkinSwitchRunOnUiThread()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the subscribe in onAttachedToWindow, so skin switches are observed only while
        // the view is attached.
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        // Any skin pack type other than 4097 loads the night resource.
        super.onThemeSkinSwitchRunOnUiThread()
        // skin pack type 4097 (light) selects the light resource
        if (ThemeSkinService.getInstance().getCurrentThemeSkinPack().skinPackType == 4097) loadResource(lightResId) else loadResource(
            nightResId
        )
    }

}
