/*
 * Shows a grid of explore tags that loads in pages of 200 through the view model. fetchData resets
 * paging and requests the first page. Results come back through the view model's tag flow, which
 * TagsCollector consumes while the activity is at least CREATED. A scroll listener tracks the last
 * visible position and, near the end of the loaded list, requests the page starting at the current
 * list size. TagsCollector also updates tags, offset and hasMore.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TagRequest
import com.welririx.trimphotolib.databinding.ActivityExploreBaseBinding
import unnamed.ExploreViewModel
import unnamed.BaseListAdapter
import unnamed.StringResources
import unnamed.TagClickHandler
import unnamed.TagsAdapter
import unnamed.flowLaunch

class TagsActivity : ExploreBaseActivity<ActivityExploreBaseBinding, ExploreViewModel>() {

    val tags = mutableListOf<Any>()
    var lastVisiblePosition = 0
    val pageSize = 200
    var offset = PAGE_START
    var hasMore = true

    var tagAdapter: TagsAdapter? = null

    companion object {
        const val PAGE_START = 0
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel
                .getExploreData()
                .tagFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(TagsCollector(this@TagsActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created before super.initView because createAdapter dereferences it with !!, which would
        // throw if it were still null at that point.
        tagAdapter = TagsAdapter(0)
        tagAdapter?.onItemClickListener = TagClickHandler(this)
        super.initView(savedInstanceState)
        binding.rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Request the next page once 80% of the loaded tags have been reached
                val lastPosition = lastVisiblePosition + 1
                // With 200 tags loaded, this fires once the last visible index reaches 159 (159 +
                // 1 >= 160). The tags.size > offset check then blocks repeat requests until the
                // next page has been appended.
                if (lastPosition >= (tags.size * 0.8).toInt() && hasMore && tags.size > offset) {
                    // Offset becomes the number of tags already loaded, so the next page starts
                    // right after them.
                    offset = tags.size
                    viewModel.getTags(TagRequest(offset, pageSize))
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as GridLayoutManager
                lastVisiblePosition = manager.findLastVisibleItemPosition()
            }
        })
    }

    override fun createAdapter(): BaseListAdapter<*, *> {
        return tagAdapter!!
    }

    override fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup? {
        return null
    }

    override fun getTitleText(): String {
        return StringResources.getString(R.string.explore_label)
    }

    override fun fetchData() {
        offset = PAGE_START
        hasMore = true
        tags.clear()
        viewModel.getTags(TagRequest(offset, pageSize))
    }
}
