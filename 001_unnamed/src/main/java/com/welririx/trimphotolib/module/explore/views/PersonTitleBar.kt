/*
 * Title bar for a person page that switches among three row groups: the normal title row, a
 * selection row and a visibility row. Tapping one of the bar's buttons changes which group is
 * shown and then reports to listener. Save is routed through PhotoPageViewUtils's click dispatcher
 * instead. showSelectMode, resetMode and setSelectedCount let the page drive the same states from
 * outside.
 */
package com.welririx.trimphotolib.module.explore.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutPersonTitleBarBinding

import unnamed.StringResources
import unnamed.PhotoPageViewUtils

class PersonTitleBar : ConstraintLayout, View.OnClickListener {

    private val mBinding: LayoutPersonTitleBarBinding
    var listener: ButtonListener? = null

    interface ButtonListener {
        fun onBackClick()
        fun onVisibleClick()
        fun onSaveClick()
        fun onSelectClick()
        fun onCancel()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_person_title_bar, this, true)
        mBinding = LayoutPersonTitleBarBinding.bind(view)
        PhotoPageViewUtils.applyRootStyle(mBinding.root, context)
        mBinding.tvBack.setOnClickListener(this)
        mBinding.tvSelect.setOnClickListener(this)
        mBinding.tvVisible.setOnClickListener(this)
        mBinding.tvCancelSelect.setOnClickListener(this)
        mBinding.tvCancelVisible.setOnClickListener(this)
        // Save goes through PhotoPageViewUtils's dispatcher, not this OnClickListener, so onClick has no
        // branch for it.
        PhotoPageViewUtils.setClickDispatcher(mBinding.tvSaveVisible) {
            listener?.onSaveClick()
        }
    }

    /**
     * Enters selection mode as tapping select does, but without calling onSelectClick.
     */
    fun showSelectMode() {
        mBinding.llTitle.visibility = GONE
        mBinding.llSelect.visibility = VISIBLE
    }

    fun setSelectedCount(count: Int) {
        if (count == 0) {
            mBinding.tvMergeTitle.text = StringResources.getString(R.string.select_person)
        } else {
            // The count is passed both as the plural quantity and as the format argument, so 3
            // picks the plural form for 3 and inserts 3.
            mBinding.tvMergeTitle.text = StringResources.getPluralString(R.plurals.select_person_title, count, count)
        }
    }

    override fun onClick(v: View) {
        // The when compares against each binding view, so only the five views registered in the
        // constructor reach a branch.
        when (v) {
            mBinding.tvBack -> {
                listener?.onBackClick()
            }
            mBinding.tvSelect -> {
                mBinding.llTitle.visibility = GONE
                mBinding.llSelect.visibility = VISIBLE
                listener?.onSelectClick()
            }
            mBinding.tvCancelSelect -> {
                mBinding.llTitle.visibility = VISIBLE
                mBinding.llSelect.visibility = GONE
                mBinding.llVisible.visibility = GONE
                setSelectedCount(0)
                listener?.onCancel()
            }
            mBinding.tvVisible -> {
                mBinding.llTitle.visibility = GONE
                // Unlike the select branch, this one leaves llSelect as it is.
                mBinding.llVisible.visibility = VISIBLE
                listener?.onVisibleClick()
            }
            // Cancelling visibility mode leaves the selected-count text unchanged, unlike
            // cancelling selection.
            mBinding.tvCancelVisible -> {
                mBinding.llTitle.visibility = VISIBLE
                mBinding.llSelect.visibility = GONE
                mBinding.llVisible.visibility = GONE
                listener?.onCancel()
            }
        }
    }

    fun setOnTitleBarBtnClickListener(listener: ButtonListener) {
        this.listener = listener
    }

    /**
     * Produces the same state as tapping cancel in selection mode, but listener is not told.
     */
    fun resetMode() {
        mBinding.llTitle.visibility = VISIBLE
        mBinding.llSelect.visibility = GONE
        mBinding.llVisible.visibility = GONE
        setSelectedCount(0)
    }
}
