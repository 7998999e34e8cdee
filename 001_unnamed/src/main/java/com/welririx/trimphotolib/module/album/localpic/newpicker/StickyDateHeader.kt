package com.welririx.trimphotolib.module.album.localpic.newpicker

/** The date header pinned above a grouped media list. */
object StickyDateHeader {
    /** The group the pinned header shows and its selection count. */
    data class Section(val groupKey: String, val label: String, val selectedCount: Int, val totalCount: Int)
}
