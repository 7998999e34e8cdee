/*
 * Provides a bottom-sheet panel that shows persons in a grid. Header and Special rows span the
 * full width, and every other item takes one cell. updatePersons hides the title when there is
 * nothing to show and submits the list to the adapter. On attach, the panel takes its
 * BottomSheetBehavior from itself, caps the sheet height to the space below the status and title
 * bars, and applies peekHeight. On configuration change, the grid is rebuilt and rebound, and the
 * sheet is shown collapsed at a peek of 60% of the window height.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.databinding.LayoutPersonEditOperationBinding
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout
import com.welririx.trimphotolib.views.WrapContentGridLayoutManager
import unnamed.AppContext
import unnamed.DisplayUtils
import unnamed.EditFaceViewModel
import unnamed.ItemType
import unnamed.HeaderItemBinder
import unnamed.PersonAdapter
import unnamed.PersonItemBinder
import unnamed.PhotoItemViewTypeResolver
import unnamed.StringResources
import unnamed.windowWidthAndHeight

class FaceEditBottomOperationView(context: Context, attr: AttributeSet?) :
    BaseAvmLifeCycleFrameLayout<EditFaceViewModel>(context, attr) {

    /**
     * Inflated with attachToRoot false, then added as the only child in init.
     */
    private val mBinding = LayoutPersonEditOperationBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_person_edit_operation, this, false)
    )
    /**
     * Stays null until onAttachedToWindow, so showBottomSheet called before attach only changes
     * visibility and peekHeight.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * This is 60% of the window height, so a 2400px window gives a peek of 1440.
     */
    var peekHeight =  AppContext.getContext().windowWidthAndHeight()[1] * 0.6f
    /**
     * Delegates are keyed by ItemType ordinal, and the resolver maps each item to one of them.
     */
    var mAdapter: PersonAdapter = PersonAdapter(null).apply {
        addItemDelegate(ItemType.Header.ordinal, HeaderItemBinder())
        addItemDelegate(ItemType.Nomal.ordinal, PersonItemBinder())
        itemTypeProvider = PhotoItemViewTypeResolver()
    }

    init {
        addView(mBinding.root)
        mBinding.mTitle.text = StringResources.getString(R.string.ai_album_person)
        with(mBinding.mRvPerson) {
            setupPersonGrid()
            adapter = mAdapter
        }
    }

    fun updatePersons(persons: List<PersonInPhotoResult.PersonInPhoto>) {
        // An empty list hides the title, and so does a list where no item hadPerson(). If even one
        // item has a person, the title shows.
        persons.takeIf {
            it.isEmpty() || !it.any { it.hadPerson() }
        }?.apply {
            mBinding.mTitle.visibility = GONE
        } ?: run {
            mBinding.mTitle.visibility = VISIBLE
        }

        mAdapter.submitList(persons)
    }

    fun showBottomSheet() {
        peekHeight = AppContext.getContext().windowWidthAndHeight()[1] * 0.6f
        bottomSheetBehavior?.setPeekHeight(peekHeight.toInt())
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        visibility = VISIBLE
    }

    fun setupPersonGrid() {
        val dm = DisplayMetrics()
        // 6 columns when the screen is wider than 600dp, 3 otherwise
        val columns = if (DisplayUtils.screenWidth(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager, dm) > 600 * dm.density) 6 else 3
        val spanCount = columns
        val lookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header and Special rows take all spanCount cells, so each starts a new
                // full-width row.
                return if (mAdapter.getItemViewType(position) == ItemType.Header.ordinal || mAdapter.getItemViewType(
                        position
                    ) == ItemType.Special.ordinal
                ) {
                    spanCount
                } else {
                    1
                }
            }
        }
        mBinding.mRvPerson.layoutManager = WrapContentGridLayoutManager(context, columns).also {
            it.spanSizeLookup = lookup
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from throws IllegalArgumentException unless the parent is a
        // CoordinatorLayout and gives this view a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        val resources = context.resources
        // For example, 2400 - 72 - 156 (52dp at density 3) = 2172, and then 2046 if a 126px
        // navigation bar is showing.
        var parentHeight = StringResources.displayHeight() -
                resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) -
                StringResources.dp2px(52f) // 父控件高度
        if (!StringResources.isNavigationBarHidden(context)) {
            parentHeight -= StringResources.navigationHeight
        }
        // Caps the expanded sheet so it stays below the status and title bars.
        bottomSheetBehavior?.maxHeight = parentHeight
        // 设置BottomSheet处于collapse状态的高度
        bottomSheetBehavior?.let {
            it.setPeekHeight(peekHeight.toInt())
        }
        // The search row is hidden every time the view is attached.
        mBinding.llSearch.visibility = GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupPersonGrid()
        // The column count may have changed, so cached item views are dropped instead of being
        // reused.
        mBinding.mRvPerson.recycledViewPool.clear()
        mAdapter.notifyDataSetChanged()
        peekHeight =
            StringResources.screenHeight * 0.6f
        showBottomSheet()
    }
}
