/*
 * Maps a Gson search response: filter bars, the hit filter, matching photos, their ids, timeline
 * counts and a total.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * Only hitsFilter and total are declared non-null; the four lists need null checks.
 */
data class SearchDetailResult(
    // 相册搜索的filter bar
    @SerializedName("filterBar") var filterBar: List<Filter>?,
    // 点击合适的filter时返回的
    @SerializedName("hitsFilter") var hitsFilter: Filter,
    @SerializedName("list") var list: List<PhotoDetail.PhotoInfo>?,
    @SerializedName("idList") var idList: List<Long>?,
    // 时间轴的列表   起始时间 + 个数
    @SerializedName("timeline") var timeline: List<Timeline.PhotoCount>?,
    @SerializedName("total") var total: Int
)
