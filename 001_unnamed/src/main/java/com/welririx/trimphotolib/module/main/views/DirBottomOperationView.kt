package com.welririx.trimphotolib.module.main.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.PhotoAction
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutDirBottomOperationBinding
import com.welririx.trimphotolib.module.main.MainViewModel
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.PhotoActionType
import unnamed.SelectStatusBus
import unnamed.async
import unnamed.dp2px
import unnamed.isVisible
import unnamed.launch

/**
 * A bottom action bar that slides up while items are selected and emits a PhotoAction for the
 * tapped button, carrying the current selection. It inflates its own layout, reads the rootPath
 * attribute, and is driven by the selection flow of MainViewModel. It is shown and hidden through
 * both a BottomSheetBehavior and a translationY animation.
 */
class DirBottomOperationView(context: Context, attrs: AttributeSet?) :
    BaseAvmLifeCycleFrameLayout<MainViewModel>(context, attrs), View.OnClickListener {

    private var fragmentManager: FragmentManager? = null
    /**
     * Set in onBindViewModel and cleared in releaseResources, together with the view model
     * reference.
     */
    var mActivity: ComponentActivity? = null

    private val binding: LayoutDirBottomOperationBinding
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Replaced by SelectionCollector on every emission, and becomes an empty list when the emitted
     * value is null.
     */
    private var selectedItems: List<AlbumFile<Any>> = ArrayList()
    /**
     * Read once in init from the rootPath styleable attribute; defaults to false when the
     * attribute is absent.
     */
    private var isRootPath = false
    /**
     * 75dp in pixels, used both as the slide distance and as the peek height, so the collapsed
     * sheet shows exactly the slid-in part.
     */
    private var hiddenOffset = AppContextHolder.getContext().dp2px(75f)
    /**
     * True from hideView until showView runs, so a hide animation that ends after a newer show has
     * started does not set the view to GONE.
     */
    private var hiding = false
    /**
     * Kept so each new animation can cancel the one still running.
     */
    private var translationAnimator: Animator? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, which makes the layout's
        // root a child of this FrameLayout.
        binding = LayoutDirBottomOperationBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_dir_bottom_operation, this, false)
        )
        addView(binding.root)

        context.obtainStyledAttributes(attrs, R.styleable.DirBottomOperationView).apply {
            isRootPath = getBoolean(R.styleable.DirBottomOperationView_rootPath, false)
            recycle()
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        mActivity = null
        mActivityViewModel = null
    }

    override fun onBindViewModel(viewModel: MainViewModel) {
        super.onBindViewModel(viewModel)
        // The context must be an AppCompatActivity, or these casts throw ClassCastException.
        mActivity = context as AppCompatActivity
        fragmentManager = (mActivity as AppCompatActivity).supportFragmentManager
        SelectStatusBus.observerSelectChange(mActivity as AppCompatActivity)
        // Collection is tied to the base class lifecycle through flowWithLifecycle, so selection
        // changes arrive only while that lifecycle is at least STARTED.
        launch {
            mActivityViewModel?.selectionFlowHolder()?.selectionFlow()?.flowWithLifecycle(lifecycle)
                ?.collect(SelectionCollector(this@DirBottomOperationView))
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from throws unless this view's layout params carry a
        // BottomSheetBehavior inside a CoordinatorLayout, so the view is usable only in such a
        // parent.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        for (child in binding.mActionContainer.children) {
            child.setOnClickListener(this@DirBottomOperationView)
            // At the root path only renaming and changing the poster are offered
            if (isRootPath && child.id != R.id.ngChangePoster && child.id != R.id.ngRename) {
                child.visibility = View.GONE
            }
        }
    }

    private fun animateTranslation(view: View, show: Boolean) {
        // Cancelling notifies the old animator's end listener. Because showView clears hiding
        // before this call, a cancelled hide leaves the view visible.
        translationAnimator?.cancel()
        // With show true the value runs from hiddenOffset (75dp) to 0, sliding the bar up into
        // place; with show false it runs from 0 to hiddenOffset.
        translationAnimator = ObjectAnimator.ofFloat(
            view, "translationY",
            if (show) hiddenOffset.toFloat() else 0f,
            if (show) 0f else hiddenOffset.toFloat()
        ).apply {
            duration = 300
            start()
            addListener(AnimationEndListener(show, this@DirBottomOperationView))
        }
    }

    /**
     * Each of the five buttons emits a PhotoAction of its own type with the current selectedItems
     * under the key selected_data; emit is suspending, which is why each call sits inside async.
     * Clicks on any other view do nothing.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.ngRename -> {
                async {
                    mActivityViewModel?.photoActionHolder()?.actions()
                        ?.emit(PhotoAction(PhotoActionType.Rename, HashMap<String, Any>().apply {
                            put("selected_data", selectedItems)
                        }))
                }
            }

            binding.ngChangePoster -> {
                async {
                    mActivityViewModel?.photoActionHolder()?.actions()
                        ?.emit(PhotoAction(PhotoActionType.ChangePoster, HashMap<String, Any>().apply {
                            put("selected_data", selectedItems)
                        }))
                }
            }

            binding.ngCopy -> {
                async {
                    mActivityViewModel?.photoActionHolder()?.actions()
                        ?.emit(PhotoAction(PhotoActionType.CopyTo, HashMap<String, Any>().apply {
                            put(
                                "selected_data", selectedItems
                            )
                        }))

                }
            }

            binding.ngMove -> {
                async {
                    mActivityViewModel?.photoActionHolder()?.actions()
                        ?.emit(PhotoAction(PhotoActionType.MoveTo, HashMap<String, Any>().apply {
                            put("selected_data", selectedItems)
                        }))
                }
            }

            binding.ngDelete -> {
                async {
                    mActivityViewModel?.photoActionHolder()?.actions()
                        ?.emit(PhotoAction(PhotoActionType.Delete, HashMap<String, Any>().apply {
                            put("selected_data", selectedItems)
                        }))
                }
            }
        }
    }

    private fun updateActionLayout() {
        // At the root path the visibility set in onAttachedToWindow is kept; elsewhere rename and
        // change poster appear only when at most one item is selected, so 3 selected items hide
        // both.
        if (!isRootPath) {
            if (selectedItems.size > 1) {
                binding.ngRename.visibility = View.GONE
                binding.ngChangePoster.visibility = View.GONE
            } else {
                binding.ngRename.visibility = View.VISIBLE
                binding.ngChangePoster.visibility = View.VISIBLE
            }
        }
        // GONE children take no space, so only visible ones decide the layout mode.
        val visibleActionCount =
            binding.mActionContainer.children.filter { it.isVisible }.toList().size
        // Few actions share the width evenly; otherwise each gets a fixed width
        if (visibleActionCount < 6) {
            // Example: 4 visible actions give weightSum 4 and weight 1 each, so every action gets
            // a quarter of the width.
            binding.mActionContainer.weightSum = visibleActionCount.toFloat()
            for (child in binding.mActionContainer.children) {
                child.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = 0
                    weight = 1f
                }
            }
        } else {
            // With 6 or more visible actions, weights are cleared and each child gets a fixed
            // width of 67dp.
            binding.mActionContainer.weightSum = 0f
            for (child in binding.mActionContainer.children) {
                child.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = context.dp2px(67f)
                    weight = 0f
                }
            }
        }
    }

    private fun showView() {
        // Returns early only when the bar is already shown and no hide is in progress; a hide in
        // progress is reversed.
        if (this.visibility == VISIBLE && !hiding) {
            return
        }
        hiding = false
        // Peek height equals the slide distance, so the collapsed state exposes the whole bar.
        bottomSheetBehavior?.peekHeight = hiddenOffset
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        this.visibility = VISIBLE
        animateTranslation(this, true)
    }

    /**
     * The sheet stays collapsed rather than hidden; the bar is removed only when the slide-down
     * ends and the end listener sets GONE.
     */
    private fun hideView() {
        hiding = true
        animateTranslation(this, false)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private class AnimationEndListener(
        private val show: Boolean,
        private val view: DirBottomOperationView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // Acts only for a hide animation, and only if no showView has run since.
            if (!show && view.hiding) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private class SelectionCollector(private val view: DirBottomOperationView) :
        FlowCollector<SelectInfo<AlbumFile<Any>>?> {
        override suspend fun emit(value: SelectInfo<AlbumFile<Any>>?) {
            // The selection is stored before updateActionLayout, which reads its size.
            view.selectedItems = value?.selectedItem ?: ArrayList()
            view.updateActionLayout()
            // Shown only when selection is enabled and at least one item is selected; a null
            // value, a disabled selection or an empty list all hide the bar.
            if ((value?.enable == true) && value.selectedItem.isNotEmpty()) {
                view.showView()
            } else {
                view.hideView()
            }
        }

    }

    /**
     * Emits a disabled, empty SelectInfo into the same selection flow, so this view's collector,
     * if active, clears selectedItems and hides the bar.
     */
    fun exitSelected() {
        launch {
            mActivityViewModel?.selectionFlowHolder()?.selectionFlow()
                ?.emit(SelectInfo(false, ArrayList()))
        }
    }
}
