/*
 * Builds a vertical settings row from XML attributes. The constructor inflates the row layout into
 * this view and reads title, content, description, logo, a show-more flag and a content line
 * limit. It then hides each optional part whose attribute is missing. Afterwards, setContent and
 * setDesc change the texts, and setOnClick routes clicks on the content area to a caller's
 * listener.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutSettingBinding

import unnamed.setClickAction

class SettingLayout(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs) {

    val mBinder = LayoutSettingBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_setting, this, true)
    )

    init {
        orientation = VERTICAL
        // With both default style arguments at 0, no default style applies, so values come only
        // from the XML tag and the theme.
        val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SettingLayout, defaultValue, defaultValue
        )
        val title = typedArray.getString(R.styleable.SettingLayout_settingTitle)
        val content = typedArray.getString(R.styleable.SettingLayout_settingContent)
        val desc = typedArray.getString(R.styleable.SettingLayout_settingDesc)
        val logo = typedArray.getDrawable(R.styleable.SettingLayout_settingLogo)
        val showMore = typedArray.getBoolean(R.styleable.SettingLayout_settingShowMore, false)
        // Is -1 when unset; only a positive value is applied below, so 0 or -1 keeps the
        // TextView's own maxLines.
        val maxLine = typedArray.getInteger(R.styleable.SettingLayout_settingContentMaxLine, -1)
        // Recycled before the values are used, which works because every value was already copied
        // into a local.
        typedArray.recycle()
        if (title.isNullOrEmpty()) {
            mBinder.title.visibility = View.GONE
        } else {
            mBinder.title.text = title
        }
        if (logo == null) {
            mBinder.ivLogo.visibility = View.GONE
        } else {
            mBinder.ivLogo.visibility = View.VISIBLE
            mBinder.ivLogo.setImageDrawable(logo)
        }
        if (showMore) {
            mBinder.tvMore.visibility = View.VISIBLE
        } else {
            mBinder.tvMore.visibility = View.GONE
        }
        if (desc.isNullOrEmpty()) {
            mBinder.tvDesc.visibility = View.GONE
        } else {
            mBinder.tvDesc.visibility = View.VISIBLE
            mBinder.tvDesc.text = desc
        }
        if (maxLine > 0) {
            mBinder.tvContent.maxLines = maxLine
        }
        // Content is always assigned, even when null, unlike title and description, which are
        // hidden when null or empty.
        mBinder.tvContent.text = content
    }

    fun setContent(content: CharSequence) {
        mBinder.tvContent.text = content
    }

    fun setDesc(desc: CharSequence) {
        // Forces the description visible, since the constructor hides it when the XML gave none.
        mBinder.tvDesc.visibility = View.VISIBLE
        mBinder.tvDesc.text = desc
    }

    fun setOnClick(l: OnClickListener) {
        // The click goes on the inner content layout, not on this view itself, through the
        // setClickAction extension.
        mBinder.layoutContent.setClickAction {
            l.onClick(it)
        }
    }

    private companion object {
        const val defaultValue = 0
    }
}
