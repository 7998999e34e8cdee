/*
 * Loads a baby album's per-date photo counts and expands them into placeholder PhotoItems. It then
 * builds two lists separated by headers: one grouped by month and one grouped by day. Each count
 * entry yields itemCount items, and each item instance sits in both lists. The lists, together
 * with a header-free day map, go to groupByTimeLineForBaby in a new viewModelScope coroutine. A
 * failed request emits null, and an album with no entries emits an empty Photos.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.BabyTimeline
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BabyAlbumTimelineRequest
import unnamed.BiValue
import unnamed.DateFormats
import unnamed.ItemType
import unnamed.PhotoHttpUtil
import unnamed.StringResources

class BabyAlbumPhotosTimeLine(
    private val viewModel: AlbumDetailViewModel,
    private val albumId: Long
) {
    suspend fun load() {
        // A null response is published as null. This keeps it distinct from the empty Photos
        // published below for an album with no entries.
        val data = PhotoHttpUtil.requestNetwork(BabyAlbumTimelineRequest(viewModel, albumId)) as BabyTimeline?
        if (data == null) {
            viewModel.albumDetailData.babyTimelineFlow.emit(null)
            return
        }
        data.list?.takeIf { it.isNotEmpty() }?.let { list ->
            var allCount = 0
            // The summed itemCount sizes allItems and becomes the count carried by every header.
            // For example, counts of 3 and 2 give 5.
            list.forEach { count ->
                allCount += count.itemCount
            }
            val allItems = ArrayList<PhotoItem>(allCount)
            val ownerId =  viewModel.album?.ownerId?.toString()
            // Caches the formatted day and month strings for each count entry. getOrPut relies on
            // BabyPhotoCount's equals and hashCode, so equal entries are formatted only once.
            val monthYearMap = HashMap<BabyTimeline.BabyPhotoCount, BiValue<String, String>>(list.size)
            // These LinkedHashMaps keep their groups in the order each key first appears in the
            // response list, and that order is the order of the built lists.
            val monthGroupMap = LinkedHashMap<String, ArrayList<PhotoItem>>()
            val yearGroupMap = LinkedHashMap<String, ArrayList<PhotoItem>>()
            // one placeholder item per photo, grouped by month and by day
            list.forEach { count ->
                var bv = monthYearMap.getOrPut(count) {
                    BiValue(count.formatDayForBaby(), count.formatMonthForBaby())
                }
                val day = bv.first
                val month = bv.second
                val specialName = count.specialNode?.joinToString(",") ?: ""
                val monthGroupItems = monthGroupMap.getOrPut(month) {
                    ArrayList()
                }
                // This map is keyed by the day string, so it holds one group per day.
                val yearGroupItems = yearGroupMap.getOrPut(day) {
                    ArrayList()
                }
                // allItems.size is read before each add, so it counts up from 0 across all
                // entries, while i counts from 1 within one entry. Because the same item goes into
                // all three collections, a change to an item shows in both groupings.
                for (i in 1..count.itemCount) {
                    val item = PhotoItem(
                        ItemType.Nomal, null, null, day, "", day, month, "", count.year, count.month, count.day,
                        count.babyYear, count.babyMonth, count.babyDay, allItems.size, i, false, false, 0, "", "", specialName,
                        DraggableParamsInfo(),  ownerId,0,false, ""
                    )
                    allItems.add(item)
                    monthGroupItems.add(item)
                    yearGroupItems.add(item)
                }
            }
            // The capacity allows for one header per month plus every item.
            val monthGroupPhotos = ArrayList<PhotoItem>(monthGroupMap.size + allCount)
            var lastBabyYear = 0
            monthGroupMap.entries.forEach { entry ->
                val first = entry.value[0]
                val monthYear = DateFormats.formatMonthYear(first.year, first.month, false)
                val babyYear = first.babyYear
                // the baby's age is shown only where it changes after the first group
                var babyYearStr = ""
                // Suppose the groups have ages 1, 1 and 2. The first header has no label because
                // lastBabyYear starts at 0, and the second has none because the age is unchanged.
                // The third header gets the label for year 2. A group with babyYear 0 sets
                // lastBabyYear back to 0, so the header after it is unlabelled too.
                if (lastBabyYear == 0) {
                } else if (lastBabyYear != babyYear) {
                    babyYearStr = getBabyYearString(babyYear)
                }

                val header = PhotoItem(
                    ItemType.Header, null, null, entry.key, monthYear,
                    "", entry.key, "", first.year, first.month, first.day, first.babyYear, first.babyMonth, first.babyDay, allCount, 0, false, false, 0, babyYearStr, "", first.specialNode,
                    DraggableParamsInfo(), null,0,false, ""
                )
                monthGroupPhotos.add(header)
                monthGroupPhotos.addAll(entry.value)
                lastBabyYear = babyYear
            }
            val dayGroup = LinkedHashMap<String, ArrayList<PhotoItem>>(yearGroupMap.size)
            val yearGroupPhotos = ArrayList<PhotoItem>(yearGroupMap.size + allCount)
            yearGroupMap.also {
                // Resetting lastBabyYear makes the day list apply the same labelling rule from its
                // own first group.
                lastBabyYear = 0
                it.entries.forEach { entry ->
                    val first = entry.value[0]
                    val babyYear = first.babyYear
                    var babyYearStr = ""
                    if (lastBabyYear == 0) {
                    } else if (lastBabyYear != babyYear) {
                        babyYearStr = getBabyYearString(babyYear)
                    }
                    val header = PhotoItem(
                        ItemType.Header, null, null, entry.key, entry.key, entry.key, "", "", first.year, first.month, first.day, first.babyYear, first.babyMonth, first.babyDay, allCount,
                        0, false, false, 0, babyYearStr, "", first.specialNode, DraggableParamsInfo(), null,0, false, ""
                    )
                    yearGroupPhotos.add(header)
                    yearGroupPhotos.addAll(entry.value)
                    // dayGroup holds the same item lists as the day list, keyed by the day string,
                    // without headers.
                    dayGroup[entry.key] = entry.value
                    lastBabyYear = babyYear
                }
            }
            // Because this starts a new coroutine, load() returns before groupByTimeLineForBaby
            // finishes.
            viewModel.viewModelScope.launch {
                groupByTimeLineForBaby(viewModel, monthGroupPhotos, yearGroupPhotos, dayGroup)
            }
        } ?: run {
            // no photos: publish an empty result on the main thread
            withContext(Dispatchers.Main) {
                viewModel.albumDetailData.babyTimelineFlow.emit(Photos(ArrayList(), ArrayList(), ArrayList()))
            }
        }
    }

    /**
     * Positive years use the counting string, and zero or negative years use the no-year string.
     */
    private fun getBabyYearString(year: Int) = if (year > 0) {
        StringResources.formatString(R.string.baby_year_count, year.toString())
    } else {
        StringResources.getString(R.string.baby_no_year)
    }
}
