/*
 * A vertical LinearLayout item for a folder entry, tinted at construction by ViewColorUtils with
 * the default text color resource.
 */
package com.welririx.trimphotolib.module.dirview.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.FolderListResult
import unnamed.ViewColorUtils

@SuppressLint("RestrictedApi")
class PhotoDirItemView(context: Context) : LinearLayout(context) {

    /**
     * Nullable and left null by this class, so callers must null-check before use.
     */
    var mContentLayout: FrameLayout? = null
    var mFileNameTextView: TextView? = null
    init {
        ViewColorUtils.applyColor(this, R.color.fn_text_default)
        this.orientation = VERTICAL
    }

    /**
     * Declared public, widening View's protected visibility so outside code can call it; it only
     * delegates to the superclass.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun setData(file: FolderListResult.FolderFile?) {

    }

}
