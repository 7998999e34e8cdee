/*
 * Shows a titled list of single-choice options on a settings page. The constructor reads optional
 * title and description attributes and hides whichever is empty. setItems then adds one
 * CheckedLayout per item name to the content layout and marks the item at the given index
 * selected. Every item shares this view as its click listener, so onClick moves the selection and
 * reports the new index to the stored callback.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.view.children

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutSelecteorSettingBinding

/**
 * 设置页selector控件
 */
class SettingSelectorLayout(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Index, among layoutContent's children, of the item currently marked selected; onClick reads
     * the child at this index to unselect it.
     */
    var mSelectedIndex = 0;

    var mCallBack: ((Int) -> Unit)? = null

    val mBinder = LayoutSelecteorSettingBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_selecteor_setting, this, true)
    )

    init {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.SettingSelectorLayout, 0, 0
        )
        val title = typedArray.getString(R.styleable.SettingSelectorLayout_SettingSelectorLayout_title)
        val desc = typedArray.getString(R.styleable.SettingSelectorLayout_SettingSelectorLayout_desc)
        typedArray.recycle()
        if (title.isNullOrEmpty()) {
            mBinder.mTitle.visibility = View.GONE
        } else {
            mBinder.mTitle.text = title
        }
        if (desc.isNullOrEmpty()) {
            mBinder.tvDesc.visibility = View.GONE
        } else {
            mBinder.tvDesc.visibility = View.VISIBLE
            mBinder.tvDesc.text = desc
        }
    }

    /**
     * Appends rather than replaces, so a second call adds the items again. Example: items [A, B,
     * C] with selectedIndex 1 selects B; an index outside 0 to 2 marks no item.
     */
    fun setItems(items: List<String>, selectedIndex: Int, callBack: ((Int) -> Unit)?) {
        this.mCallBack = callBack
        this.mSelectedIndex = selectedIndex
        items.forEachIndexed { i, itemName ->
            mBinder.layoutContent.addView(
                    CheckedLayout(
                            context,
                            null
                    ).apply {
                        setContent(itemName)
                        setOnClickListener(this@SettingSelectorLayout)
                        setSelected(i == this@SettingSelectorLayout.mSelectedIndex)
                    }
            )
        }
    }

    override fun onClick(v: View?) {
        // Unselects the previous item first; clicking the item that is already selected reselects
        // it and still fires the callback.
        mBinder.layoutContent.getChildAt(mSelectedIndex).isSelected = false;
        v?.isSelected = true
        // The new index is the clicked view's position among layoutContent's children; for
        // example, tapping the third item gives 2.
        mSelectedIndex = mBinder.layoutContent.children.indexOf(v)
        val index = mSelectedIndex
        mCallBack?.invoke(index)
    }

    fun setDesc(desc: CharSequence) {
        mBinder.tvDesc.visibility = View.VISIBLE
        mBinder.tvDesc.text = desc
    }
}
