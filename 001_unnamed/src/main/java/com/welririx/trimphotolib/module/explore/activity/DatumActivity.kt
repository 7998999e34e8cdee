/*
 * Datum screen of the explore section. It builds a DatumAdapter, shows the view model's datumList
 * through DatumListCollector, and loads data with getExploreInformation. Because it returns no
 * span lookup, every item takes one grid cell.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ActivityExploreBaseBinding
import unnamed.BaseListAdapter
import unnamed.DatumAdapter
import unnamed.DatumItemClickListener
import unnamed.ExploreViewModel
import unnamed.StringResources
import unnamed.flowLaunch

class DatumActivity : ExploreBaseActivity<ActivityExploreBaseBinding, ExploreViewModel>() {

    companion object {

        const val startPage = 0
    }

    var adapter3: DatumAdapter? = null

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.exploreData.datumList.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(DatumListCollector(this@DatumActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created before super.initView, because the base class calls createAdapter there, and
        // that method uses adapter3 with !!.
        adapter3 = DatumAdapter(0).apply { onItemClickListener = DatumItemClickListener(this@DatumActivity) }
        super.initView(savedInstanceState)
    }

    override fun createAdapter(): BaseListAdapter<*, *> {
        return adapter3!!
    }

    override fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? {
        // Returning null keeps GridLayoutManager's default lookup, which gives one cell per item.
        return null
    }

    override fun getTitleText(): String {
        return StringResources.getString(R.string.explore_datum)
    }

    override fun fetchData() {
        viewModel.getExploreInformation()
    }

}
