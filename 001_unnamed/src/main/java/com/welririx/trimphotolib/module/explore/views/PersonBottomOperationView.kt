package com.welririx.trimphotolib.module.explore.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class PersonBottomOperationView : PhotoBottomOperationView {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /** The line above the bar that marks the end of the person's photos; the page shows it once all are loaded. */
    val layoutDividerText: View = View(context).apply {
        visibility = GONE
        setBackgroundColor(0x1F000000)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1)
    }.also { addView(it) }

    /** The bar's actions work only while some photo is selected. */
    fun setSelectCount(count: Int) {
        mBinding.mActionContainer.children.forEach { setButtonEnabled(it, count > 0) }
    }

    override fun showHide(info: SelectInfo<PhotoItem>?) {
        // The cover action is shown only when exactly one item is selected. It is set after
        // refreshOperations, so this rule is the final word on ngSetupCover.
        super.showHide(info)
        autoExpandActionRow()
        if (ids.size == 1) {
            mBinding.ngSetupCover.visibility = VISIBLE
        } else {
            mBinding.ngSetupCover.visibility = GONE
        }
    }

    override fun onAttachedToWindow() {
        // The same rule is applied again on attach, so it holds whether the selection arrives
        // before or after the view is attached.
        super.onAttachedToWindow()
        mBinding.ngRemoveFromPerson.visibility = VISIBLE
        mBinding.ngRemoveAndAdd.visibility = VISIBLE
        if (ids.size == 1) {
            mBinding.ngSetupCover.visibility = VISIBLE
        } else {
            mBinding.ngSetupCover.visibility = GONE
        }
    }
}
