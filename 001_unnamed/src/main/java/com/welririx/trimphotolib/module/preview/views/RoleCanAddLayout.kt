/*
 * Shows the faces found in one photo as a horizontal list of people, a count of faces not yet
 * linked to a person, and an eye button for hidden people. updateList keeps the raw faces in
 * mOriginalData, rebuilds mPersonData when grouping is requested, then filters it by
 * mShowHidePerson for the adapter. The eye button only refilters the last grouping, so a grouping
 * call must come first or the list stays empty.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R as StyleR
import unnamed.DensityUtils
import com.welririx.libutils.StringResources
import com.welririx.libframework.utils.onClick
import com.welririx.trimphotolib.R
import unnamed.PersonAdapter
import unnamed.PersonClickListener
import unnamed.SpacingItemDecoration
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.databinding.LayoutPreviewPersonListBinding

class RoleCanAddLayout(
    context: Context, attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
    var mBinding: LayoutPreviewPersonListBinding
    /**
     * 内容显示列表
     */
    var mOriginalData: MutableList<PersonInPhotoResult.PersonInPhoto> = mutableListOf()

    /**
     * Grouped people for the list; replaced only when updateList groups, reused as is otherwise.
     */
    var mPersonData: MutableList<PersonInPhotoResult.PersonInPhoto> = ArrayList()
    var mAdapter: PersonAdapter? = null

    /**
     * While false, people whose isHide is set are left out of the adapter data.
     */
    var mShowHidePerson: Boolean = false


    init {
        // Inflates with attachToRoot true, so the list layout becomes a child of this view before
        // the binding finds its views.
        mBinding = LayoutPreviewPersonListBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_preview_person_list, this, true))

        mBinding.mFaceList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        mBinding.mFaceList.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                DensityUtils.dip2px(context, 20f),
                0
            )
        )
        mAdapter = PersonAdapter(PersonAdapter.Listener())
        mBinding.mFaceList.adapter = mAdapter

    }

    /**
     * 更新主要显示的内容列表
     * @param data: 内容列表
     * @param needGroupAsPerson 是否需要将内容按人进行聚合
     */
    fun updateList(
        data: List<PersonInPhotoResult.PersonInPhoto>,
        needGroupAsPerson: Boolean
    ) {
        // Copies the input, so later changes to the caller's list do not alter the stored faces.
        mOriginalData = data.toMutableList()

        //数据整合
        var filterData: List<PersonInPhotoResult.PersonInPhoto> = mOriginalData

        if (needGroupAsPerson) {
            //是否需要按人聚合
            val elementByHadPersons = filterData.groupBy { it.hadPerson() }
            // Faces without a person are dropped from grouping; they are only counted below.
            val personElements = elementByHadPersons[true]
            val personElementGroup = personElements?.groupBy { it.personID }
            val personDataList = mutableListOf<PersonInPhotoResult.PersonInPhoto>()
            // One entry per personID takes name and isHide from the group's first face and keeps
            // all its faces; faces A and B of p1 plus D of p2 give two entries.
            personElementGroup?.forEach { (key, value) ->
                personDataList.add(
                    PersonInPhotoResult.PersonInPhoto(
                        personID = key,
                        name = value.firstOrNull()?.name,isHide = value.firstOrNull()?.isHide ?: false
                    ).apply {
                        this.relevancyFaces = value.toMutableList()
                    }
                )
            }
            mPersonData = personDataList
        }

        // The adapter always gets entries from mPersonData, never the raw faces.
        if (mShowHidePerson) {
            //显示隐藏人像
            filterData = mPersonData
        } else {
            filterData = mPersonData.filter {
                !it.isHide
            }
        }

        mAdapter?.setData(filterData)

        // Faces A, B and C where only C has no person give 1; zero hides the label.
        val countCanAdd = mOriginalData.count { !it.hadPerson() }
        mBinding.tvCanAddCount.text = StringResources.getQuantityString(R.plurals.ai_album_add_person_count, countCanAdd, countCanAdd)

        if (countCanAdd <= 0) {
            mBinding.tvCanAddCount.setVisibility(View.GONE)
        } else {
            mBinding.tvCanAddCount.setVisibility(View.VISIBLE)
        }

        // The eye button shows only when at least one raw face is hidden.
        if (mOriginalData.firstOrNull { it.isHide } != null) {
            mBinding.hideFace.setVisibility(View.VISIBLE)
        } else {
            mBinding.hideFace.setVisibility(View.GONE)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on each attach; a tap swaps the icon text and the flag, then refilters
        // without regrouping.
        mBinding.hideFace.onClick {
            //点击眼睛
            if (!mShowHidePerson) {
                mBinding.hideFace.text = StringResources.getString(StyleR.string.icon_eye_open)
                mShowHidePerson = true
            } else {
                mBinding.hideFace.text = StringResources.getString(StyleR.string.icon_eye_off)
                mShowHidePerson = false
            }

            updateList(mOriginalData, false)
        }
        // A tap on a person opens that person's page.
        mAdapter?.setOnItemClickListener(PersonClickListener(this))
    }

}
