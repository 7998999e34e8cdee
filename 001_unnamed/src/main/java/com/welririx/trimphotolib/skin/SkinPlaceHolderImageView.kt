/*
 * Rounded image view with radius 4 that loads a URL with placeholder and error drawables from the
 * current skin pack and fills its background with the container colour. loadImage saves all of its
 * arguments in fields. While attached to a window the view is subscribed to ThemeSkinService. On a
 * skin switch it calls loadImage again with the saved values, so the background and drawables
 * follow the new skin.
 */
package com.welririx.trimphotolib.skin

import android.content.Context
import android.util.AttributeSet
import com.welririx.libstyle.R.color
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.libtrimkit.views.RoundImageView
import unnamed.ColorResolver
import unnamed.loadWithPlaceholder

/**
 * 图片加载占位图 支持皮肤切换的Imageview
 */
class SkinPlaceHolderImageView @JvmOverloads constructor(context: Context,attrs: AttributeSet?):
    RoundImageView(context, attrs, radius = 4), ISwitchThemeSkinObserver {

    /**
     * These hold the arguments of the last loadImage call and are replayed on a skin switch. If a
     * switch comes before any load, these defaults are replayed with an empty url.
     */
    private var url: String = ""
    private var placeholderResId: Int = 0
    private var errorResId: Int = R.drawable.icon_load_fail
    private var width: Int = 0
    private var height: Int = 0
    private var showBackground: Boolean = true

    /**
     * width and height default to the view's size at the moment of the call, not at layout time.
     */
    fun loadImage(url: String, placeholderResId: Int, errorResId: Int = R.drawable.icon_load_fail,
                  width: Int = getWidth(), height: Int = getHeight(),
                  showBackground: Boolean = true) {
        this.url = url
        this.placeholderResId = placeholderResId
        this.errorResId = errorResId
        this.width = width
        this.height = height
        this.showBackground = showBackground
        //背景使用默认的背景色进行填充
        val bgDrawable = if (showBackground) {
            ThemeSkinService.getInstance().currentThemeSkinPack?.getDrawable(color.fn_bg_container)
                ?: ColorResolver.getDrawable(context, color.fn_bg_container)
        } else {
            null
        }
        background = bgDrawable
        // Both drawables come only from the active skin pack and are null when no pack is set.
        val placeholderDrawable = ThemeSkinService.getInstance().currentThemeSkinPack?.getDrawable(placeholderResId)
        val errorDrawable = ThemeSkinService.getInstance().currentThemeSkinPack?.getDrawable(errorResId)
        loadWithPlaceholder(url, placeholderDrawable, errorDrawable, width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread()
        loadImage(url, placeholderResId, errorResId, width, height, showBackground)
    }
}
