/*
 * Shows the explore screen-object categories in a grid list backed by a CategoryAdapter.
 * initObserve collects the view model's screenObjectList while the lifecycle is at least CREATED
 * and hands each list to ScreenObjectListCollector. fetchData queries the explore categories with
 * an empty string argument.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ActivityExploreBaseBinding
import unnamed.BaseListAdapter
import unnamed.CategoryAdapter
import unnamed.ExploreViewModel
import unnamed.ScreenObjectItemClickListener
import unnamed.StringResources
import unnamed.flowLaunch

class ScreenObjectActivity : ExploreBaseActivity<ActivityExploreBaseBinding, ExploreViewModel>() {
    var categoryAdapter: CategoryAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter is built before super.initView runs, so it already exists if the base class
        // asks createAdapter for it during that call.
        categoryAdapter = CategoryAdapter(0).also {
            it.onItemClickListener = ScreenObjectItemClickListener(this)
        }
        super.initView(savedInstanceState)
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.getExploreData().screenObjectList
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(ScreenObjectListCollector(this@ScreenObjectActivity))
        }
    }

    /**
     * Throws if called before initView has set categoryAdapter.
     */
    override fun createAdapter(): BaseListAdapter<*, *> = categoryAdapter!!

    override fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? = null

    override fun getTitleText(): String = StringResources.getString(R.string.explore_screen)

    override fun fetchData() {
        viewModel.queryExploreCategory("")
    }
}
