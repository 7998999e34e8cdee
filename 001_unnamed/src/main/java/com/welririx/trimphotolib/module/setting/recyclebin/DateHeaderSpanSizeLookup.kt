/*
 * Makes header rows fill a whole grid row and other items one cell. With three spans, a header
 * takes all three and photos sit three per row.
 */
package com.welririx.trimphotolib.module.setting.recyclebin

import androidx.recyclerview.widget.GridLayoutManager
import unnamed.ItemType
import unnamed.RecycleBinAdapter

internal class DateHeaderSpanSizeLookup(private val adapter:RecycleBinAdapter,
                                        private val view:RecycleBinView): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (adapter.getItemViewType(position) == ItemType.Header.ordinal)
            // The force unwrap relies on setAdapter assigning the layout manager before it
            // installs this lookup.
            view.layoutManager!!.spanCount else 1
    }
}
