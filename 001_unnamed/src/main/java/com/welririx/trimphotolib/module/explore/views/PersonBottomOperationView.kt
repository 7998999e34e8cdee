package com.welririx.trimphotolib.module.explore.views

import android.content.Context
import android.util.AttributeSet

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

class PersonBottomOperationView : PhotoBottomOperationView {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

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
