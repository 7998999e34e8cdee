package com.welririx.trimphotolib.module.explore.activity

import android.content.Context
import com.welririx.trimphotolib.bean.PhotoItem
import unnamed.ItemType
import unnamed.PhotoGroupRow

object PhotoHelper {

    /**
     * The sections of a grid of [months] (rows as [PhotoGroupRow.group] makes them): each day's title and the items
     * of its photos, in the rows' order. The titles come from the rows; [context] is the page's.
     */
    fun buildSectionMap(context: Context, months: List<PhotoGroupRow>?): LinkedHashMap<String, List<PhotoItem>> {
        val sections = LinkedHashMap<String, List<PhotoItem>>()
        months.orEmpty().flatMap { it.daysList }.filter { it.itemType == ItemType.Nomal }.groupBy { it.dayTitle }
            .forEach { (title, rows) -> sections[title] = rows.map { PhotoItem(it) } }
        return sections
    }
}
