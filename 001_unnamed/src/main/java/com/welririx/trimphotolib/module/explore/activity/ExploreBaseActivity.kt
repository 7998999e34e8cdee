/*
 * Shared shell for the explore list screens. Subclasses supply the adapter, an optional span
 * lookup, the title and the data fetch, and this class wires them into a grid RecyclerView with
 * pull-to-refresh and a status view. initView builds the adapter and layout manager once,
 * onConfigurationChanged recomputes the column count, and onNetwork shows loading and then
 * fetches. Global sync events reach fetchData through RefreshEventCollector.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityExploreBaseBinding
import com.welririx.trimphotolib.views.TitleBar
import unnamed.BaseListAdapter
import unnamed.DensityUtils
import unnamed.GlobalDataSyncBus
import unnamed.DisplayUtils
import unnamed.ExploreCallbackAdapter
import unnamed.ExploreViewModel
import unnamed.flowLaunch
import unnamed.SpaceItemDecoration
import unnamed.PhotoPageViewUtils

abstract class ExploreBaseActivity<VB : ActivityExploreBaseBinding, VM : ExploreViewModel> : BaseTitleVmActivity<ActivityExploreBaseBinding, ExploreViewModel>() {

    companion object {

        const val defaultStart = 0
    }

    /**
     * Set in initView. onConfigurationChanged and subclass span lookups use it with !!, so they
     * depend on initView having run first.
     */
    var layoutManager : GridLayoutManager? = null
    var adapter : BaseListAdapter<*, *>? = null
    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // Collected while the activity is at least CREATED, so a sync event that arrives while
            // the screen is in the background still triggers fetchData.
            GlobalDataSyncBus.dataSyncFlow.flowWithLifecycle(lifecycle,Lifecycle.State.CREATED).collect(RefreshEventCollector(this@ExploreBaseActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        PhotoPageViewUtils.adaptRefreshLayout(binding.mRefresh,this)
        binding.titleBar.setTitle(getTitleText())
        bindMultipleStatusView(binding.multiplyView)
        // createAdapter is called here, so subclasses must set up their adapter field before
        // calling super.initView.
        adapter = createAdapter().also {
            val dm = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Example: at density 2.0 the cutoff below is 1200, so a width of 1080 gives 3 columns
            // and 1600 gives 6.
            val deviceWidth: Int = DisplayUtils.getScreenWidth(wm, dm)

            // wide screens (over 600dp) get 6 columns
            val spanCount = if (deviceWidth > 600 * dm.density) 6 else 3
            layoutManager = GridLayoutManager(this, spanCount).apply {
                createSpanSizeLookup()?.also {
                    spanSizeLookup = it
                }
            }
            binding.rvData.layoutManager = layoutManager
            // Here this is still the activity, so the country screen skips the two 8dp spacing
            // values that every other screen gets.
            if (this !is CountrysActivity){
                binding.rvData.addItemDecoration(SpaceItemDecoration( DensityUtils.dp2px(this@ExploreBaseActivity,8f),DensityUtils.dp2px(this@ExploreBaseActivity,8f)))
            }
            binding.rvData.adapter = it
            // With no item animator, list replacements are applied without change animations.
            binding.rvData.itemAnimator = null
            binding.mRefresh.setOnRefreshListener(ExploreCallbackAdapter(this@ExploreBaseActivity))
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        PhotoPageViewUtils.adaptRefreshLayout(binding.mRefresh,this)
        // Uses the same width rule as initView. Setting spanCount relays out the grid, and the
        // full notify below rebinds every row for the new column count.
        layoutManager!!.spanCount = run {
            val dm = DisplayMetrics()
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val deviceWidth: Int = DisplayUtils.getScreenWidth(wm, dm)

            if (deviceWidth > 600 * dm.density) 6 else 3
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onLeftBtnClick(v: View) {
        super.onLeftBtnClick(v)
        finish()
    }

    override fun onNetwork() {
        super.onNetwork()
        // The loading state stays up until a list collector calls showContent when data arrives.
        showLoading()
        fetchData()
    }

    abstract fun createAdapter(): BaseListAdapter<*, *>

    abstract fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup?

    /**
     *  获取Title 文案
     * */
    abstract fun getTitleText(): String

    /**
     *    request Data
     * */
    abstract fun fetchData()
}
