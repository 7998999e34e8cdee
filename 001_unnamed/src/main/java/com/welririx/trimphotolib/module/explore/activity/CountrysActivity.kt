/*
 * Country screen of the explore section. It builds a CountryAdapter, feeds it the view model's
 * country list through CountryListCollector, and requests that list from startPage. Its span
 * lookup makes header and closing rows fill a whole grid row, while plain entries take one cell
 * each.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CountryRequest
import com.welririx.trimphotolib.databinding.ActivityExploreBaseBinding
import unnamed.BaseListAdapter
import unnamed.CountryAdapter
import unnamed.ActivityEventHandler
import unnamed.ExploreViewModel
import unnamed.ItemType
import unnamed.StringResources
import unnamed.flowLaunch

class CountrysActivity : ExploreBaseActivity<ActivityExploreBaseBinding, ExploreViewModel>() {

    companion object {

        const val startPage = 0
    }

    var adapter2: CountryAdapter? = null

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // Collection runs while the activity is at least CREATED, and each emission rebuilds
            // the whole list in CountryListCollector.
            viewModel.exploreData.countryList.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect(CountryListCollector(this@CountrysActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // adapter2 must exist before super.initView runs, because the base class calls
        // createAdapter and createSpanSizeLookup there, and both use adapter2 with !!.
        adapter2 = CountryAdapter(this).apply { onItemClickListener = ActivityEventHandler(this@CountrysActivity) }
        super.initView(savedInstanceState)
    }

    override fun createAdapter(): BaseListAdapter<*, *> {
        return adapter2!!
    }

    override fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    // Example: with spanCount 3, a Header at position 0 gets span 3 and the entry
                    // after it gets 1, so each country's entries start on a fresh row.
                    adapter2!!.getItemViewType(position) == ItemType.Header.ordinal || adapter2!!.getItemViewType(position) == ItemType.Special.ordinal -> {
                        // layoutManager is set by the base initView before the grid lays out, so
                        // !! holds once initView has run.
                        layoutManager!!.spanCount
                    }
                    else -> {
                        1
                    }
                }
            }
        }
    }

    override fun getTitleText(): String {
        return StringResources.getString(R.string.explore_country)
    }

    override fun fetchData() {
        viewModel.getCountrys(CountryRequest(startPage, -1))
    }

}
