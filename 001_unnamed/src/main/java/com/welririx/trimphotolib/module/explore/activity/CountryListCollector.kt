/*
 * Turns each emitted country list into the flat row list of the country grid: entries are grouped
 * by country, the groups are ordered with EntryComparator, and each group is framed by a Header
 * and a Special row that both carry the group's entry count. It then shows content and ends
 * pull-to-refresh on CountrysActivity.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.CountryResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.EntryComparator
import unnamed.ItemType

class CountryListCollector(private val activity : CountrysActivity) :FlowCollector<List<CountryResult.CountryInfo>?> {

    override suspend fun emit(value: List<CountryResult.CountryInfo>?) {
        // A null emission counts as an empty list, so the adapter is cleared and refresh still
        // finishes.
        val data = value.orEmpty()
        with(activity) {
            showContent()
            adapter2?.items?.apply {
                clear()
                // each country: a header row, its entries, then a closing row
                data.groupBy { it.country }.entries.sortedWith(EntryComparator()).forEach { entry ->
                    add(CountryResult.CountryInfo(entry.key, "", entry.value.size, "", ItemType.Header))
                    entry.value.forEach {
                        // Entries are marked Nomal so that CountrysActivity's span lookup gives
                        // them one cell each.
                        it.itemType = ItemType.Nomal
                    }
                    addAll(entry.value)
                    add(CountryResult.CountryInfo(entry.key, "", entry.value.size, "", ItemType.Special))
                }
            }?.let {
                adapter2?.setItems(it)
            }
            binding.mRefresh.finishRefresh()
        }
    }
}
