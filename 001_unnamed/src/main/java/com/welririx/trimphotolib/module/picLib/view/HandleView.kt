/*
 * Inflates the handle layout into itself and registers its background with a skin window proxy,
 * using the same bubble drawable as BubbleView but from a different skin package.
 */
package com.welririx.trimphotolib.module.picLib.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutHandleBinding
import org.elvedor.component.skin.executor.SkinElement
import org.elvedor.component.skin.page.WindowManager

class HandleView(context: Context) : FrameLayout(context) {
    /**
     * The inflated layout becomes a child of this view, and the binding gives access to its views.
     */
    var binder: LayoutHandleBinding =
        LayoutHandleBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_handle, this, true))

    init {
        WindowManager.getInstance().getWindowProxy(context).addEnabledThemeSkinView(this,
            SkinElement("background", R.drawable.bg_bubble))
    }

}
