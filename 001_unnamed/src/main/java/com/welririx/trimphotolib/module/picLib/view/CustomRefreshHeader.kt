/*
 * Provides a pull-to-refresh header for the scwang SmartRefresh layout that shows only a circular
 * loading indicator. The refresh layout drives it through the header callbacks: onStartAnimator
 * starts the spinner when the refresh animation begins, and onFinish stops it and reports a delay.
 * Most other callbacks are empty, so drag progress, colours and state changes do not alter how the
 * header looks.
 */
package com.welririx.trimphotolib.module.picLib.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.CircleLoadingView
import com.scwang.smart.refresh.layout.api.RefreshKernel as RefreshKernelHandle
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshLayoutHandle
import com.scwang.smart.refresh.layout.constant.RefreshState as RefreshStateValue
import com.scwang.smart.refresh.layout.constant.SpinnerStyle as SpinnerStyleValue
import com.scwang.smart.refresh.layout.api.RefreshHeader as RefreshHeaderComponent

class CustomRefreshHeader(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0), RefreshHeaderComponent {

    private lateinit var loadingView: CircleLoadingView

    init {
        FrameLayout.inflate(context, R.layout.layout_refresh_header, this)
        // The layout must contain a CircleLoadingView with id ivLoading, or construction fails
        // here.
        loadingView = findViewById<CircleLoadingView>(R.id.ivLoading)!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * With Translate the header moves along with the content as it is pulled, rather than staying
     * fixed or being stretched.
     */
    override fun getSpinnerStyle(): SpinnerStyleValue {
        return SpinnerStyleValue.Translate
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percent: Float, offset: Int, extendHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(kernel: RefreshKernelHandle, height: Int, maxDragHeight: Int) {
    }

    /**
     * The view handed to the refresh layout is this FrameLayout, so the inflated spinner comes
     * with it.
     */
    override fun getView(): View {
        return this
    }

    /**
     * Returning false means the header never asks to open itself from this callback.
     */
    override fun autoOpen(offset: Int, percent: Float, isDragging: Boolean): Boolean {
        return false
    }

    /**
     * Horizontal drag is declined, so onHorizontalDrag is not relied on.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /**
     * Stops the spinner started in onStartAnimator whether the refresh succeeded or not.
     */
    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayoutHandle, success: Boolean): Int {
        loadingView.stopLoading()
        // The refresh layout takes this as the number of milliseconds to wait before closing the
        // header.
        return 200
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(refreshLayout: RefreshLayoutHandle, height: Int, maxDragHeight: Int) {

    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(refreshLayout: RefreshLayoutHandle, height: Int, maxDragHeight: Int) {
        // Spinning starts only here, when the refresh animation starts, not while the user is
        // still dragging.
        loadingView.startLoading()
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg colors: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayoutHandle, oldState: RefreshStateValue, newState: RefreshStateValue) {
    }
}
