/*
 * Applies each selection state from a flow to the bottom operation view: it toggles the sheet,
 * stores the items and ids, refreshes the buttons, and hides rename when more than one item is
 * selected.
 */
package com.welririx.trimphotolib.module.album.view

import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

class SelectionCollector(private val view: AlbumBottomOperationView) : FlowCollector<SelectInfo<PhotoItem>?> {
    private fun updateSelection(selectInfo: SelectInfo<PhotoItem>?) {
        // A null, disabled or empty selection hides the sheet.
        if (selectInfo == null || !selectInfo.enable || selectInfo.selectedItem.isEmpty()) {
            view.hideSheet()
        } else {
            view.showSheet()
        }
        // A null state stores an empty list, so the later !! cannot fail.
        val items = selectInfo?.selectedItem ?: arrayListOf()
        view.photoItems = items
        view.updateActionButtons()
        view.ids = view.photoItems?.map { it.photoDetail?.id }?: listOf()
        view.updateCollectButton()
        if (view.photoItems!!.size > 1) {
            view.binding.ngRename.visibility = View.GONE
        } else {
            view.binding.ngRename.visibility = View.VISIBLE
        }
    }

    override suspend fun emit(value: SelectInfo<PhotoItem>?) {
        updateSelection(value)
    }
}
