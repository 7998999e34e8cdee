/*
 * Provides a bottom-sheet panel for choosing a photo location, with a search field, a picker for
 * the search mode and a list of results. Most wiring happens in onAttachedToWindow: it binds a
 * BottomSheetBehavior, expands or collapses the sheet as the keyboard opens or closes, forwards
 * slide offsets to mListener and connects the list and the mode popup. The shared mSearchType
 * decides the hint, the input filters and the sheet's maximum height. Callers push results through
 * showLocations or showEmptyState, and coordinates through fillCoordinates.
 */
package com.welririx.trimphotolib.module.location.views

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import java.util.Locale

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.LocationResult
import com.welririx.trimphotolib.databinding.ItemLocationCheckedBinding
import com.welririx.trimphotolib.databinding.LayoutEditLoactionOperaTypeBinding
import com.welririx.trimphotolib.databinding.LayoutEditPhotoLocationBinding

import unnamed.ActivityTracker
import unnamed.BaseListAdapter
import unnamed.LayoutAnimationListener
import unnamed.LocationNumberInputFilter
import unnamed.SearchType
import unnamed.TrimLogger
import unnamed.dpToPx
import unnamed.getString
import unnamed.onDebounceClick
import unnamed.screenHeight

class EditLocationNearByListLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs){

    /**
     * Tag for the verbose logs written by the sheet callback.
     */
    private val logTag = "EditLocationNearByListL"

    /**
     * Assigned once in init from the inflated layout, so it is set before any other method can
     * run.
     */
    var mBinding : LayoutEditPhotoLocationBinding
    var mAdapter = LocationAdapter()
    /**
     * Stays null until onAttachedToWindow, so the mode switches before attachment leave the sheet
     * height unchanged.
     */
    var mBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Peek height in pixels; onStateChanged also compares the behavior's peek height against it.
     */
    var collapsedHeight = dpToPx(88f)

    /**
     * Maximum sheet heights: 75% of the screen in Location mode and 60% otherwise, so a 2000 px
     * screen gives 1500 and 1200.
     */
    private val locationHeight = screenHeight()*0.75f
    private val gpsHeight = screenHeight()*0.6f


    /**
     * Receives each slide offset the sheet reports during a drag or settle.
     */
    var mListener: Function1<Float, Unit>? = null

    /**
     * Kept so that a later attach can remove the previous callback before adding a new one,
     * instead of stacking duplicates.
     */
    private var mSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    companion object{
        const val DEFAULT_INDEX = 0
    }

    /**
     * Location means text search; any other value means coordinate entry.
     */
    var mSearchType = SearchType.Gps

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_edit_photo_location, this, true)
        mBinding = LayoutEditPhotoLocationBinding.bind(view)
    }


    class LocationAdapter(vtp: Int = DEFAULT_INDEX) : BaseListAdapter<Any?, RecyclerView.ViewHolder>(vtp){

        override fun createItemViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return LocationViewHolder(
                ItemLocationCheckedBinding.bind(
                    LayoutInflater.from(context).inflate(
                        R.layout.item_location_checked,
                        parent,
                        false
                    )
                )
            )
        }

        /**
         * Fills one row from a LocationResult; a null item clears both texts and hides the check
         * mark.
         */
        override fun bindItem(
            position: Int,
            holder: RecyclerView.ViewHolder,
            item: Any?
        ) {
            val vh = holder as LocationViewHolder

            // Throws ClassCastException if a non-null item is not a LocationResult.
            val result = item as LocationResult?

            vh.mBinding.tvLocation.text = result?.mLocationTitle
            vh.mBinding.tvLocationDetail.text = result?.mLocationDetail

            // The check mark shows only when mIsSelected is true; null counts as unselected.
            vh.mBinding.tvChecked.isVisible = result?.mIsSelected ?: false

        }


        class LocationViewHolder(val mBinding: ItemLocationCheckedBinding) : RecyclerView.ViewHolder(mBinding.root)



    }

    fun showEmptyState(){
        mBinding.mRvList.isVisible = false
        mBinding.tvEmpty.isVisible = true
    }

    /**
     * Writes the coordinates as "lng,lat" into the search field. It does nothing in Location mode
     * or when either value is null or empty; for example, lat "31.2304160" and lng "121.4737010"
     * give "121.473701,31.230416".
     */
    fun fillCoordinates(latText: String?, lngText: String?) {
        if (mSearchType == SearchType.Location) return

        // 目标格式：lng,lat
        if (latText.isNullOrEmpty() || lngText.isNullOrEmpty()) return

        val targetText = "${formatCoordinate(lngText)},${formatCoordinate(latText)}"

        val editable = Editable.Factory.getInstance().newEditable(targetText)
        mBinding.mEditKeyWord.text = editable
        // 移动光标到末尾
        mBinding.mEditKeyWord.setSelection(mBinding.mEditKeyWord.text.toString().length)
    }
    /**
     * Rounds to six decimals with the US locale, so the separator is always a dot, then strips
     * trailing zeros and then a bare dot. "12.5" becomes "12.500000" and then "12.5"; "100"
     * becomes "100." and then "100", because the dot stops the zero trim. Text that does not parse
     * comes back unchanged.
     */
    private fun formatCoordinate(value: String): String {
        return try {
            String.format(Locale.US, "%.6f", value.toDouble())
                .trimEnd('0')
                .trimEnd('.')
        } catch (e: NumberFormatException) {
            value
        }
    }

    /**
     * Shows the list, hides the empty view and replaces the adapter items with the given results.
     */
    fun showLocations(mLocations: ArrayList<LocationResult>) {
        mBinding.mRvList.isVisible = true
        mBinding.tvEmpty.isVisible = false
        mAdapter.setItems(mLocations)
    }

    /**
     * Keeps the field in step with mSearchType: Location mode allows plain text with no filters,
     * and coordinate mode installs LocationNumberInputFilter.
     */
    fun refreshSearchHint() {
        mBinding.tvCurrentType.text = mSearchType.label()
        if (mSearchType == SearchType.Location) {
            mBinding.mEditKeyWord.hint = getString(R.string.edit_location_search_location_hint)
            mBinding.mEditKeyWord.inputType = InputType.TYPE_CLASS_TEXT
            mBinding.mEditKeyWord.filters = emptyArray()
        } else {
            mBinding.mEditKeyWord.hint = getString(R.string.edit_location_search_gps_hint)
            mBinding.mEditKeyWord.filters = arrayOf(LocationNumberInputFilter(this))
        }
    }

    /**
     * Setup runs here rather than in init because BottomSheetBehavior.from needs the layout params
     * set by the parent, which must be a CoordinatorLayout with a bottom sheet behavior. The sheet
     * starts collapsed at the peek height with the coordinate-mode maximum height.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        mBehavior = BottomSheetBehavior.from(this)
        mBehavior?.let {
            it.setPeekHeight(collapsedHeight)
            it.maxHeight = gpsHeight.toInt()
            it.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        this.isVisible = true

        //监听键盘状态变化，实现两个布局的联动
        val tracker = ActivityTracker.getInstance()
        val topActivity = tracker.topActivity
        // With no tracked top activity, neither the keyboard listener nor the initial focus is
        // installed.
        topActivity?.let {
            topActivity.window?.let { window ->
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
                    // bottom inset of the soft keyboard (type 8 is the IME)
                    val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    // Sets the maximum height again for the current mode on every insets dispatch.
                    if (mSearchType == SearchType.Location) {
                        mBehavior?.maxHeight = locationHeight.toInt()
                    } else {
                        mBehavior?.maxHeight = gpsHeight.toInt()
                    }
                    // Collapses only when the keyboard is hidden, the list has no items and the
                    // empty view is not showing. If the keyboard closes while results are listed,
                    // the sheet stays expanded.
                    if (imeBottom <= 0 && mAdapter.items.isEmpty() && !mBinding.tvEmpty.isShown) {
                        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    // Returns the insets unchanged so other views still receive them.
                    insets
                }

                // Focuses the search field and opens the keyboard as soon as the panel appears.
                mBinding.mEditKeyWord.let {
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                    it.requestFocus()
                    val controller = WindowInsetsControllerCompat(window, it)

                    // show the soft keyboard (type 8 is the IME)
                    controller.show(WindowInsetsCompat.Type.ime())
                }
            }
        }

        // Removes any callback from an earlier attach so slide events are not forwarded twice.
        mSheetCallback?.let { mBehavior?.removeBottomSheetCallback(it) }
        mSheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    TrimLogger.getInstance().verbose(logTag, "onSlide: $slideOffset")
                    mListener?.invoke(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    TrimLogger.getInstance().verbose(logTag, "onStateChanged: $newState")

                    //当位置收起时退出当前editext的焦点
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED && mBehavior?.getPeekHeight() == collapsedHeight){
                        mBinding.mEditKeyWord.clearFocus()
                        (mBinding.mEditKeyWord.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager).hideSoftInputFromWindow(mBinding.mEditKeyWord.windowToken, 0)
                    }
                }
            }
        mSheetCallback?.let { mBehavior?.addBottomSheetCallback(it) }

        mBinding.mRvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@EditLocationNearByListLayout.mAdapter
        }

        // The popup gets the top activity found at attach time, which onLocationOptionClick uses
        // to reopen the keyboard.
        mBinding.layoutLocationSelector.onDebounceClick {
            showLocationTypeMenu(topActivity, it)
        }

        refreshSearchHint()

    }

    /**
     * Builds a 100 by 100 dp popup with the two modes, marks the current mode as selected and
     * shows it 6 dp left of the picker, just below it.
     */
    private fun showLocationTypeMenu(activity: Activity?, sourceView: View) {
        val popupBinding = LayoutEditLoactionOperaTypeBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.layout_edit_loaction_opera_type,
                null,
                false
            )
        )
        val popupWindow = PopupWindow(popupBinding.root, dpToPx(100f), dpToPx(100f), false).apply {
            isTouchable = true
            // Lets the popup work alongside the open keyboard even though it is not focusable.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            // A background drawable is set; the transparent color keeps the popup's own layout
            // look visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        popupBinding.tvLocation.onDebounceClick { onLocationOptionClick(popupWindow, activity) }
        popupBinding.tvGps.onDebounceClick { onGpsOptionClick(popupWindow) }
        popupBinding.tvLocation.isSelected = mSearchType == SearchType.Location
        popupBinding.tvGps.isSelected = mSearchType != SearchType.Location

        popupWindow.showAsDropDown(mBinding.layoutLocationSelector, -dpToPx(6f), 0)
    }

    /**
     * Switches to text search: clears the field, raises the maximum height, runs a 0.8 to 1.0
     * animation over 300 ms through LayoutAnimationListener, refreshes the hint, closes the popup
     * and reopens the keyboard.
     */
    private fun onLocationOptionClick(popupWindow: PopupWindow, activity: Activity?) {
        mSearchType = SearchType.Location
        mBinding.mEditKeyWord.text?.clear()
        mBehavior?.maxHeight = locationHeight.toInt()

        val animator = ValueAnimator.ofFloat(0.8f, 1.0f).apply {
            duration = 300
        }
        animator.start()
        animator.addUpdateListener(LayoutAnimationListener(this))

        refreshSearchHint()
        popupWindow.dismiss()

        activity?.window?.let { window ->
            mBinding.mEditKeyWord.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
                val controller = WindowInsetsControllerCompat(window, it)

                // show the soft keyboard (type 8 is the IME)
                controller.show(WindowInsetsCompat.Type.ime())
            }
        }
    }

    /**
     * Switches to coordinate entry in the same steps, but it also empties the result list and does
     * not refocus the field.
     */
    private fun onGpsOptionClick(popupWindow: PopupWindow) {
        mSearchType = SearchType.Gps
        mBinding.mEditKeyWord.text?.clear()
        mBehavior?.maxHeight = gpsHeight.toInt()

        val animator = ValueAnimator.ofFloat(0.8f, 1.0f).apply {
            duration = 300
        }
        animator.start()
        animator.addUpdateListener(LayoutAnimationListener(this))

        mAdapter.setItems(emptyList<Any?>())
        refreshSearchHint()
        popupWindow.dismiss()
    }


}
