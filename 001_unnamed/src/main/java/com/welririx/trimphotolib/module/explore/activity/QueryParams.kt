package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.SearchRequest

/** The query the explore pages were opened with: its type, the query id and the album ids ("3_7"). */
data class QueryParams(
    val type: Int = QueryType.None,
    val id: String? = null,
    val fromAlbum: String? = null,
    /** The search the page was opened with, run again on retry. */
    val searchQuery: SearchRequest? = null,
) {
    object QueryType {
        const val None = 0
        const val UnRegPerson = 1
        const val UnRegPersonDetail = 2

        fun isUnRegPersonDetail(type: Int) = type == UnRegPersonDetail
    }

    companion object {
        @Volatile
        private var current = QueryParams()

        fun current() = current

        fun set(params: QueryParams) {
            current = params
        }
    }
}

/** Whether the explore page was opened with a query of [type]. */
fun isFromAlbum(type: Int): Boolean = QueryParams.current().type == type
