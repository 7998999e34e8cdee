/*
 * A bottom-sheet panel that shows persons in a grid, filters them as the user types a name, and
 * toggles a face-adjustment flag on the view model. The constructor inflates the layout and builds
 * the grid and adapter. Attaching to a window fetches the BottomSheetBehavior, sizes the sheet and
 * wires every listener, so a show() before the first attach only changes visibility and runs the
 * slide-in. peekHeight sets the sheet's peek, the loading margin and the slide-in start offset.
 * Search results come from allPersons and reach mAdapter through submitList.
 */
package com.welririx.trimphotolib.module.preview.views

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PersonResult.PersonInfo
import com.welririx.trimphotolib.databinding.LayoutPersonEditOperationBinding
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout
import com.welririx.trimphotolib.views.WrapContentGridLayoutManager
import unnamed.AppInitializer
import unnamed.CollectionUtils3
import unnamed.DisplayUtils
import unnamed.EditPersonViewModel
import unnamed.PersonEditAdapter
import unnamed.ScreenUtils
import unnamed.SilentAnimatorListener
import unnamed.SimpleTextWatcher
import unnamed.StringResources
import unnamed.StringUtils
import unnamed.ViewClickUtils
import kotlinx.coroutines.async
import unnamed.PersonEditOnBindCollector
import unnamed.observeHidePerson

class PersonEditBottomOperationView constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseAvmLifeCycleFrameLayout<EditPersonViewModel>(
    context,
    attrs
) {
    private val mBinding: LayoutPersonEditOperationBinding
    /**
     * Null until onAttachedToWindow runs, and every use checks for null first.
     */
    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Unfiltered source for the search: an empty keyword submits this list as it is, and any other
     * keyword filters it.
     */
    val allPersons: ArrayList<PersonInfo?>? = ArrayList()
    var mAdapter: PersonEditAdapter? = null
    /**
     * Kept so a later attach removes the old watcher before adding a new one, which leaves a
     * single watcher on etSearch.
     */
    private var mSearchWatcher: SimpleTextWatcher? = null

    /**
     * 60% of the second entry of getScreenSize, e.g. 2400 gives 1440. Halved, it is also the
     * loading view's bottom margin.
     */
    var peekHeight = 0f

    val binding: LayoutPersonEditOperationBinding get() = mBinding

    /** Fills the list with the view model's persons, filtered by the search text. */
    suspend fun observePersons(viewModel: EditPersonViewModel) = PersonEditOnBindCollector(viewModel, this).collectPersons()

    /** Shows the eye toggle while some person is hidden. */
    suspend fun observeSelection(viewModel: EditPersonViewModel) = observeHidePerson(viewModel, this)

    init {
        peekHeight = ScreenUtils.getScreenSize(AppInitializer.getApp())[1] * 0.6f
        // The layout is inflated without being attached, then added by addView, so its root
        // becomes this layout's child.
        mBinding = LayoutPersonEditOperationBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_person_edit_operation, this, false)
        )
        addView(mBinding.getRoot())
        mBinding.mTitle.setText(StringResources.getString(R.string.ai_album_add_to_exit_person))
        setupLayoutManager()
        val personRv = mBinding.mRvPerson
        mAdapter = PersonEditAdapter(0)
        personRv.setAdapter(mAdapter)
        mBinding.mPersonListLoading.layoutLoading.setVisibility(VISIBLE)
    }

    /**
     * Start offset for the slide-in: the peek height when the sheet is hidden or collapsed,
     * otherwise the view's full height, which is also used while no behavior exists.
     */
    private fun getStatusHeight(): Int {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) {
            return bottomSheetBehavior!!.peekHeight
        } else if (bottomSheetBehavior == null || bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_COLLAPSED) {
            return getHeight()
        } else {
            return bottomSheetBehavior!!.peekHeight
        }
    }

    /**
     * Resizes the peek, asks the sheet to collapse, then slides the view from getStatusHeight() to
     * 0 over 300 ms. Before the first attach the behavior is null, so only the visibility change
     * and the animation apply.
     */
    fun show() {
        peekHeight = ScreenUtils.getScreenSize(AppInitializer.getApp())[1] * 0.6f
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setPeekHeight(peekHeight.toInt())
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        setVisibility(VISIBLE)
        val anim =
            ObjectAnimator.ofFloat(this, "translationY", getStatusHeight().toFloat(), 0f)
        anim.setDuration(300)
        anim.start()
        anim.addListener(SilentAnimatorListener())
    }

    private fun setupLayoutManager() {
        val metrics = DisplayMetrics()
        val density = DisplayUtils.getWindowWidth(
            (context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager?)!!, metrics
        )

        // Six columns when the returned width exceeds 600 × metrics.density, else three; e.g. at
        // density 2.75 the threshold is 1650, so a width of 1080 gives 3 and 1800 gives 6.
        val spanCount = if ((density > 600 * metrics.density)) 6 else 3
        mBinding.mRvPerson.setLayoutManager(WrapContentGridLayoutManager(getContext(), spanCount))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //设置 loading view 底部间距
        val loadingLayoutParams =
            mBinding.mPersonListLoading.layoutLoading.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Half the peek height, e.g. 1440 → 720.
        loadingLayoutParams.bottomMargin = peekHeight.toInt() / 2
        mBinding.mPersonListLoading.layoutLoading.setLayoutParams(loadingLayoutParams)
        // layoutEmpty receives the same LayoutParams instance, so both views share this bottom
        // margin and any later change to it.
        mBinding.layoutEmpty.setLayoutParams(loadingLayoutParams)
        // Throws unless this view's parent is a CoordinatorLayout and its behavior is a
        // BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        // Real screen height minus the status bar and 52 dp, and minus the navigation bar when it
        // is shown; e.g. 2400 − 80 − 156 (52 dp at density 3) = 2164, then − 126 = 2038.
        var maxHeight =
            StringResources.getScreenRealHeight() - getContext()
                .getResources()
                .getDimensionPixelSize(
                    getContext()
                        .getResources()
                        .getIdentifier("status_bar_height", "dimen", "android")
                ) - StringResources
                .dp2px(52f)
        if (!StringResources.isNavigationBarHidden(getContext())) {
            maxHeight -= StringResources.getNavigationBarHeight()
        }
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.maxHeight = maxHeight
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setPeekHeight(peekHeight.toInt())
        }
        ViewClickUtils.click(
            mBinding.hidePerson
        ) { it: PressedTextView ->
            val viewModel = mActivityViewModelWeakRef?.get()
            // Flips facesAdjusted and shows the matching eye icon. A cleared reference falls into
            // the else branch, which then sets only the icon.
            if (viewModel != null && !viewModel.facesAdjusted) {
                mBinding.hidePerson.setText(StringResources.getString(com.welririx.libstyle.R.string.icon_eye_open))
                mActivityViewModelWeakRef?.get()?.facesAdjusted = true
            } else {
                mBinding.hidePerson.setText(StringResources.getString(com.welririx.libstyle.R.string.icon_eye_off))
                mActivityViewModelWeakRef?.get()?.facesAdjusted = false
            }
            // Recomputes the preview region in the view model's scope after the flag changes. The
            // Deferred is not awaited, so the click handler returns at once.
            mActivityViewModelWeakRef?.get()?.let {
                it.viewModelScope.async(
                    block = {
                    it.updatePreviewImgRegion()
                })
            }
        }
        //edittext 通过输入的文字筛选名称
        mSearchWatcher?.let { mBinding.etSearch.removeTextChangedListener(it) }
        // Runs on every text change, including the setText("") from tvClear, so clearing the field
        // restores the full list.
        val watcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val persons: ArrayList<PersonInfo?>? = allPersons
                val keyword =mBinding.etSearch.getText().toString()
                if (keyword.isEmpty()) {
                    // The clear button turns INVISIBLE on empty input unless it is GONE. The other
                    // branch reshows it only from INVISIBLE, so a GONE button stays GONE in both
                    // cases.
                    if (mBinding.tvClear.getVisibility() != GONE) {
                        mBinding.tvClear.setVisibility(INVISIBLE)
                    }
                    mBinding.llSearchEmpty.setVisibility(GONE)
                    mBinding.mRvPerson.setVisibility(VISIBLE)
                    if (mAdapter != null) mAdapter!!.submitList(persons)
                } else {
                    if (mBinding.tvClear.getVisibility() == INVISIBLE) {
                        mBinding.tvClear.setVisibility(VISIBLE)
                    }

                    val stringSearchList: ArrayList<PersonInfo?> =
                        ArrayList()
                    // Keeps entries whose name contains the keyword according to
                    // StringUtils.contains with false as its third argument; e.g. Anna and Ben
                    // with "nn" gives [Anna]. Every entry and its name must be non-null here.
                    for (info in persons!!) {
                        if (StringUtils.contains(info!!.name!!, keyword, false)) stringSearchList.add(info)
                    }
                    val searchList: MutableList<PersonInfo?> =
                        CollectionUtils3.toMutableList(stringSearchList)
                    // An empty result shows llSearchEmpty, and the adapter still receives the
                    // empty list.
                    if (searchList.isEmpty()) {
                        mBinding.llSearchEmpty.setVisibility(VISIBLE)
                    } else mBinding.llSearchEmpty.setVisibility(
                        GONE
                    )
                    if (mAdapter != null) mAdapter!!.submitList(searchList)
                }
            }
        }
        mSearchWatcher = watcher
        mBinding.etSearch.addTextChangedListener(watcher)
        //清空搜索
        mBinding.tvClear.setOnClickListener(View.OnClickListener { v: View? ->
            mBinding.etSearch.setText("")
            mBinding.etSearch.clearFocus()
            // 隐藏软键盘
            mBinding.etSearch.clearFocus()
            // Hides the keyboard after clearing; the watcher has already restored the full list.
            val inputMethodManager = mBinding.etSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mBinding.etSearch.getWindowToken(), 0)
        })
        mBinding.etSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT)
        mBinding.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        mBinding.etSearch.setOnEditorActionListener(object : OnEditorActionListener {
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Handles the search key or Enter by dismissing the keyboard and consuming the
                    // event. Filtering already happened as the text was typed.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                        mBinding.etSearch.clearFocus()
                        val inputMethodManager = mBinding.etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(mBinding.etSearch.getWindowToken(), 0)
                        return true
                    } else {
                        return false
                    }
                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupLayoutManager()
        // The pooled item views were built for the old span count, so the pool is emptied and
        // every item is rebound.
        mBinding.mRvPerson.getRecycledViewPool().clear()
        if (mAdapter != null) mAdapter!!.notifyDataSetChanged()
        peekHeight = StringResources.getScreenHeight() * 0.6f
        // show() recomputes peekHeight from the screen size, applies it to the sheet and replays
        // the slide-in.
        show()
    }

}
