/*
 * Builds Photos from an empty first list, days, months and a LinkedHashMap copy of dayPictures,
 * which keeps its key order, then emits it on babyTimelineFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos

internal suspend fun groupByTimeLineForBaby(
    viewModel: AlbumDetailViewModel,
    days: ArrayList<PhotoItem>,
    months: ArrayList<PhotoItem>,
    dayPictures: Map<String, List<PhotoItem>>,
) {
    val kept = ArrayList<PhotoItem>()
    val photos = Photos(kept, days, months, LinkedHashMap(dayPictures))
    viewModel.albumDetailData.babyTimelineFlow.emit(photos)
}
