/*
 * Gives activities a shared startup: onCreate plays the slide-in transition, inflates the
 * subclass's ViewBinding type argument by reflection and sets it as content, attaches a
 * MultipleStatusView when getMultipleStatusEnable returns true, then calls initView, initObserve
 * and initEvent in that order. The loading, skeleton, error, empty, no-network and content methods
 * forward to whichever status view is bound and do nothing while none is. finish plays the
 * slide-right transition.
 */
package com.welririx.libframework.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.welririx.libframework.R
import com.welririx.libframework.framework.ui.MultipleStatusView
import unnamed.GenericTypeResolver

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * ViewBinding 实例
     */
    lateinit var binding: VB

    private var multipleStatusView: MultipleStatusView? = null

    /**
     * 通过反射调用泛型 ViewBinding 的 inflate 方法，并设置为页面内容视图
     */
    private fun withGenericViewBinding() {
        // Finds the concrete VB class from the subclass's generic declaration; a null result makes
        // onCreate fail with IllegalArgumentException.
        val c = GenericTypeResolver.resolveClassArgument(
            javaClass, AppCompatActivity::class.java, ViewBinding::class.java
        ) ?: throw IllegalArgumentException(
            "Unable to resolve ViewBinding generic for ${javaClass.name}"
        )
        // Generated binding classes have a static inflate(LayoutInflater), so it is invoked with a
        // null receiver.
        val m = c.getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        binding = m.invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }

    /**
     * 将多状态视图附加到指定的 ViewGroup
     */
    fun bindMultipleStatusView(viewGroup: ViewGroup) {
        multipleStatusView = MultipleStatusView.attach(viewGroup)
    }

    /**
     * 在已有多状态视图的前提下，直接绑定实例
     */
    fun bindMultipleStatusView(viewGroup: MultipleStatusView) {
        // Replaces any status view bound earlier, including the one onCreate attaches.
        multipleStatusView = viewGroup
    }

    /**
     * 开启页面进入动画
     */
    open fun startActivityAnim() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
    }

    /**
     * 关闭页面销毁动画
     */
    open fun finishActivityAnim(enterAnim: Int, exitAnim: Int) {
        overridePendingTransition(enterAnim, exitAnim)
    }

    /**
     * 查询当前页面是否需要多状态视图
     * true 则在页面上附加 MultipleStatusView
     * false 则不附加
     */
    open fun getMultipleStatusEnable(): Boolean {
        return false
    }

    open fun bindSkeletonLayout(): Int {
        return -1
    }

    /**
     * 初始化页面 View
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 初始化页面数据监听
     */
    open fun initObserve() {}

    /**
     * 初始化页面事件监听
     */
    open fun initEvent() {}

    open fun showLoading(text: String) {
        multipleStatusView?.showLoading(text)
    }
    open fun showLoading() {
        multipleStatusView?.showLoading()
    }

    open fun dismissLoading() {}

    open fun showSkeleton() {
        // The default -1 from bindSkeletonLayout means no skeleton layout, so this does nothing
        // unless a subclass overrides it.
        if (multipleStatusView != null && bindSkeletonLayout() != -1) {
            multipleStatusView?.showSkeleton(bindSkeletonLayout())
        }
    }

    open fun showError() {
        multipleStatusView?.showError()
    }

    open fun showEmpty() {
        multipleStatusView?.showEmpty()
    }

    open fun showNoNetwork() {
        multipleStatusView?.showNoNetwork()
    }

    fun setOnRetryClickListener(method: () -> Unit) {
        multipleStatusView?.setOnRetryClickListener { multipleStatusView: View? -> method() }
    }

    open fun showContent() {
        multipleStatusView?.showContent()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivityAnim()
        // Must run before initView, because binding is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        withGenericViewBinding()
        if (getMultipleStatusEnable()) {
            multipleStatusView = MultipleStatusView.attach(this, -1)
        }
        initView(savedInstanceState)
        initObserve()
        initEvent()
    }

    override fun finish() {
        super.finish()
        // Placed right after super.finish() so the given pair of animations replaces the default
        // closing transition.
        finishActivityAnim(R.anim.slide_right_in, R.anim.slide_right_out)
    }
}
