package com.welririx.trimphotolib.module.explore.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.bean.PhotoItem
import unnamed.CacheMaps

/** Keeps the rows on screen in step with the photos downloaded to this phone. */
object PhotoPreload {
    /** Redraws the visible rows of [recyclerView] whose photo in [photos] now has a downloaded copy. */
    fun refreshVisibleItemsLocalUri(recyclerView: RecyclerView?, photos: List<PhotoItem>) {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val adapter = recyclerView.adapter ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        for (position in first..last) {
            val id = photos.getOrNull(position)?.photoDetail?.id ?: continue
            if (CacheMaps.cache.containsKey(id)) adapter.notifyItemChanged(position)
        }
    }
}
