/*
 * Titled horizontal strip of category tiles, inflated from a layout: the title comes from the
 * categoryViewTitle XML attribute, the list is wired up in onFinishInflate, and setData replaces
 * the adapter's items. Clicks on the more button reach callback.onMoreClick, and item clicks go
 * through a CategoryListenerAdapter built around this view.
 */
package com.welririx.trimphotolib.module.explore.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CategoryMessage
import com.welririx.trimphotolib.databinding.LayoutCategoryViewBinding

import unnamed.CategoryAdapter
import unnamed.CategoryListenerAdapter
import unnamed.DensityUtils
import unnamed.SpacingItemDecoration
import unnamed.PhotoPageViewUtils

class CategoryView : LinearLayout {

    private val mBinding: LayoutCategoryViewBinding
    val adapter = CategoryAdapter(context)
    var callback: Callback2? = null
    var title = ""

    interface Callback2 {
        fun onMoreClick()
        fun onItemClick(position: Int)
    }

    /**
     * There is only an XML constructor, so this view is meant to be inflated; a missing title
     * attribute leaves title empty.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_category_view, this, true)
        mBinding = LayoutCategoryViewBinding.bind(view)
        //获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CategoryView)
        val textStr = typedArray.getString(R.styleable.CategoryView_categoryViewTitle)
        title = textStr ?: ""
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        PhotoPageViewUtils.applyStyle(context, mBinding.rlTitle, 6)
        PhotoPageViewUtils.applyStyle(context, mBinding.rvData, 4)
        // The title is copied only once here, so later changes to title do not update the shown
        // text.
        mBinding.tvTitle.text = title
        mBinding.tvMore.setOnClickListener {
            callback?.onMoreClick()
        }
        mBinding.rvData.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        mBinding.rvData.addItemDecoration(SpacingItemDecoration(DensityUtils.dpToPx(context, 8F), 0, 0, 14))
        mBinding.rvData.adapter = adapter
        adapter.onItemClickListener = CategoryListenerAdapter(this)
        // A null item animator means item changes appear without animation.
        mBinding.rvData.itemAnimator = null
    }

    fun setData(categoryMessages: List<CategoryMessage>) {
        // Clears and refills the adapter's own items list in place, then submits that same list.
        val items = adapter.items.apply {
            clear()
            addAll(categoryMessages)
        }
        adapter.submit(items)
    }

    fun setViewCallback(callback: Callback2) {
        this.callback = callback
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
