package com.lorviro.nativevideo.entity

import androidx.annotation.StringRes
import com.lorviro.nativevideo.R
import unnamed.ResourceHelper

/** How the player's folder list (the items beside the one playing) is sorted: by title or by the date added. */
enum class SortType(@StringRes private val nameRes: Int, private val key: String) {
    TITLEBAR(R.string.select_sort_type_title, "title"), ADD_DATE(R.string.select_sort_type_add_date, "create_time");

    /** The value the NAS item list takes for it. */
    fun key(): String = key

    /** The name the episode panel shows for it. */
    fun displayName(): String = ResourceHelper.getString(nameRes)
}
