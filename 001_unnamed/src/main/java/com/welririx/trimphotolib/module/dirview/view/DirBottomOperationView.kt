/*
 * Shows a bottom bar of folder actions (rename, change poster, copy, move, delete) that slides in
 * while a selection is active and slides out when it ends. After binding, it collects the activity
 * view model's selection flow, keeps the latest selected items, and adjusts which buttons show and
 * how wide they are. Tapping a button emits a PhotoAction carrying that selection back through the
 * same view model. Its BottomSheetBehavior is looked up on attach, so selection updates only drive
 * it once the view is in the window.
 */
package com.welririx.trimphotolib.module.dirview.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.forEach
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.PhotoAction
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutDirBottomOperationBinding
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout
import unnamed.ActivityHolder
import unnamed.AppInitializer
import unnamed.DensityUtils
import unnamed.PhotoActionType
import unnamed.PhotoActivityViewModel
import unnamed.flowLaunch
import unnamed.launch

class DirBottomOperationView : BaseAvmLifeCycleFrameLayout<PhotoActivityViewModel>,
    View.OnClickListener {
  companion object {
    const val DEFAULT_VALUE = 0
  }

  private val mBinding: LayoutDirBottomOperationBinding
  private var activity: AppCompatActivity? = null

  /**
   * 75dp in pixels, used as both the slide distance and the peek height, so the bar slides by
   * exactly its collapsed height.
   */
  private val sheetHeight =
    DensityUtils.dp2px(AppInitializer.getApp(), 75.0f)
  private var behavior: BottomSheetBehavior<FrameLayout>? = null
  /**
   * Latest selection from the flow; every action sends this list under the key "selected_data",
   * and it is an empty list when the flow emits null.
   */
  private var selectedItems: List<AlbumFile<Any>> = mutableListOf()
  /**
   * Set by each animateVisibility call, so a slide-out finishing after a newer slide-in started
   * does not hide the view.
   */
  private var hiding = false

  private val rootPath: Boolean

  /**
   * Inflated with attachToRoot false and then added by hand; the rootPath attribute defaults to
   * false when absent.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val contentView = LayoutInflater.from(context)
        .inflate(R.layout.layout_dir_bottom_operation, this, false)
    mBinding = LayoutDirBottomOperationBinding.bind(contentView)
    addView(mBinding.root)

    val array = context.obtainStyledAttributes(attrs, R.styleable.DirBottomOperationView)
    rootPath = array.getBoolean(R.styleable.DirBottomOperationView_rootPath, false)
    array.recycle()
  }

  override fun unregisterLifecycleObserver() {
    super.unregisterLifecycleObserver()
    activity = null
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // BottomSheetBehavior.from needs this view's layout params to carry a BottomSheetBehavior, so
    // the parent must provide one; the sheet starts hidden.
    behavior = BottomSheetBehavior.from(this)
    behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    mBinding.mActionContainer.forEach {
      it.setOnClickListener(this)
      // At the root path only rename and change poster are offered
      if ((rootPath and (it.id != R.id.ngChangePoster && it.id != R.id.ngRename))) {
        it.visibility = View.GONE
      }
    }
  }

  /**
   * Each branch emits on a coroutine because emit suspends; if the view model reference has been
   * cleared, the tap does nothing.
   */
  override fun onClick(view: View?) {
    when (view) {
      mBinding.ngRename -> {
        launch {
          mActivityViewModelWeakRef?.get()?.dataChange?.dataItems?.emit(
            PhotoAction(
              PhotoActionType.Rename,
              HashMap<String, Any>().apply { put("selected_data", selectedItems) }
            )
          )
        }
      }
      mBinding.ngChangePoster -> {
        launch {
          mActivityViewModelWeakRef?.get()?.dataChange?.dataItems?.emit(
            PhotoAction(
              PhotoActionType.ChangePoster,
              HashMap<String, Any>().apply { put("selected_data", selectedItems) }
            )
          )
        }
      }
      mBinding.ngCopy -> {
        launch {
          mActivityViewModelWeakRef?.get()?.dataChange?.dataItems?.emit(
            PhotoAction(
              PhotoActionType.CopyTo,
              HashMap<String, Any>().apply { put("selected_data", selectedItems) }
            )
          )
        }
      }
      mBinding.ngMove -> {
        launch {
          mActivityViewModelWeakRef?.get()?.dataChange?.dataItems?.emit(
            PhotoAction(
              PhotoActionType.MoveTo,
              HashMap<String, Any>().apply { put("selected_data", selectedItems) }
            )
          )
        }
      }
      mBinding.ngDelete -> {
        launch {
          mActivityViewModelWeakRef?.get()?.dataChange?.dataItems?.emit(
            PhotoAction(
              PhotoActionType.Delete,
              HashMap<String, Any>().apply { put("selected_data", selectedItems) }
            )
          )
        }
      }
    }
  }

  /**
   * Animates translationY: showing runs from sheetHeight down to 0, hiding from 0 up to
   * sheetHeight. At 75dp and density 2, that is 150px to 0, or 0 to 150px, over 300ms.
   */
  private fun animateVisibility(view: View, visibility: Boolean) {
    hiding = !visibility
    ObjectAnimator.ofFloat(
      view, "translationY",
      if (visibility) sheetHeight.toFloat() else DEFAULT_VALUE.toFloat(),
      if (!visibility) sheetHeight.toFloat() else DEFAULT_VALUE.toFloat()
    ).apply {
      duration = 300L
      start()
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
          // Only the hide path sets GONE, and only if no show has run since; showing never changes
          // visibility here.
          if (!visibility && hiding) {
            setVisibility(GONE)
          }
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {

        }

      })
    }
  }

  /**
   * Outside the root path, rename and change poster need a single item, so they are hidden when
   * more than one item is selected.
   */
  private fun updateActionLayout(view: DirBottomOperationView) {
    if (!view.rootPath) {
      if (view.selectedItems.size > 1) {
        view.mBinding.ngRename.visibility = View.GONE
        view.mBinding.ngChangePoster.visibility = View.GONE
      } else {
        view.mBinding.ngRename.visibility = View.VISIBLE
        view.mBinding.ngChangePoster.visibility = View.VISIBLE
      }
    }

    // Counts shown buttons to pick a layout. With two items selected outside the root, rename and
    // change poster are gone, so only the other visible buttons count.
    var visibleChildCount = 0
    view.mBinding.mActionContainer.forEach {
      if (it.visibility == View.VISIBLE) {
        visibleChildCount++
      }
    }
    // Few actions share the width evenly, many actions get a fixed width each
    if (visibleChildCount < 6) {
      // weightSum equals the visible count and every child gets weight 1; GONE children take no
      // space, so, for example, three visible buttons each get a third of the width.
      view.mBinding.mActionContainer.weightSum = visibleChildCount.toFloat()
      view.mBinding.mActionContainer.forEach {
        val layoutParams = it.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = 0
        layoutParams.weight = 1.0f
        it.layoutParams = layoutParams

      }
    } else {
      view.mBinding.mActionContainer.weightSum = 0.0f
      view.mBinding.mActionContainer.forEach {
        val layoutParams = it.layoutParams as LinearLayout.LayoutParams
        // Six or more buttons get a fixed 67dp each instead of a shared width.
        layoutParams.width = DensityUtils.dp2px(view.context, 67.0f)
        layoutParams.weight = 0.0f
        it.layoutParams = layoutParams
      }
    }
  }

  override fun onBindViewModel(viewModel: PhotoActivityViewModel) {
    bindViewModel(viewModel)
    // Throws if the view's context is not an AppCompatActivity.
    activity = context as AppCompatActivity
    (activity as FragmentActivity).supportFragmentManager
    ActivityHolder.attach(activity as AppCompatActivity)


    // Collection follows the view's lifecycle. Each emission is cast to a SelectInfo, stored, and
    // used to relayout before the bar is shown or hidden.
    flowLaunch {
      mActivityViewModelWeakRef?.get()?.titleUi?.secondaryFlow?.flowWithLifecycle(
        lifecycle
      )?.collect {
        val selectInfo = it as SelectInfo<AlbumFile<Any>>?
        selectedItems = selectInfo?.selectedItem ?: ArrayList()
        updateActionLayout(this@DirBottomOperationView)

        // A null, disabled or empty selection slides the bar out; otherwise it is shown.
        if (selectInfo == null || !selectInfo.enable || selectInfo.selectedItem.isEmpty()) {
          animateVisibility(this@DirBottomOperationView, false)
          behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
          // This runs only when the view is not already visible or is being hidden, so a selection
          // change while it is shown does not replay the slide-in.
          if (visibility != VISIBLE || hiding) {
            // The peek height is set before collapsing so that the collapsed state shows the whole
            // 75dp bar.
            behavior?.peekHeight = sheetHeight
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            visibility = VISIBLE
            animateVisibility(this@DirBottomOperationView, true)
          }
        }

      }
    }
  }
}
