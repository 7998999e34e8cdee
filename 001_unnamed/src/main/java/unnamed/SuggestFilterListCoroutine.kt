/*
 * Fetches search suggestion filters for a keyword and emits them as a flat list of at most ten
 * FilterItems to exploreData.suggestFilters. A null keyword, or a result without keywords, emits
 * an empty list. Location roots expand to one item per sub-filter, date roots to one item per
 * sub-filter with a formatted name, and other roots to a single item. Each item's filterInfo
 * repeats the root's name, value and binding value and holds at most the one sub-filter it stands
 * for.
 */
package unnamed

import com.welririx.trimphotolib.bean.SuggestFilterResult

suspend fun suggestFilterList(viewModel: ExploreViewModel, keyword: String?) {
    // With a null keyword, no request is made and result stays null.
    val result = keyword?.let {
        viewModel.requestNetwork { viewModel.api.getSearchSuggestFilter(it) }
    }

    if (result?.keywords == null) {
        viewModel.exploreData.suggestFilters.emit(ArrayList())
        return
    }

    // Flatten root keywords, their "locations" sub-filters, and their "date" sub-filters into a flat list
    val flat = mutableListOf<SuggestFilterResult.FilterItem>()
    result.keywords.forEach { rootItem ->
        when (rootItem.filterName) {
            // Each location sub-filter's value becomes the display name, while filterType stays
            // the root's filterName.
            FilterKey.PhotoLocation.key() -> {
                // Group results: location
                rootItem.subFilters?.forEach { subFilter ->
                    flat.add(
                        SuggestFilterResult.FilterItem(
                            filterName = subFilter.filterValue,
                            filterType = rootItem.filterName,
                            filterInfo = SuggestFilterResult.FilterInfo(
                                filterName = rootItem.filterName,
                                filterValue = rootItem.filterValue,
                                filterBindingValue = rootItem.filterBindingValue,
                                subFilters = listOf(subFilter)
                            )
                        )
                    )
                }
                // If no subFilters, just add the root
                if (rootItem.subFilters == null) {
                    // A root item is only added when subFilters is null, so an empty subFilters
                    // list adds nothing for this root.
                    flat.add(
                        SuggestFilterResult.FilterItem(
                            filterName = rootItem.filterValue,
                            filterType = rootItem.filterName,
                            filterInfo = SuggestFilterResult.FilterInfo(
                                filterName = rootItem.filterName,
                                filterValue = rootItem.filterValue,
                                filterBindingValue = rootItem.filterBindingValue,
                                subFilters = null
                            )
                        )
                    )
                }
            }
            FilterKey.PhotoDate.key() -> {
                if (rootItem.subFilters == null) {
                    // A date root with no sub-filters is formatted from the root value alone; an
                    // empty sub-filter list again adds nothing.
                    val pair = ExploreViewModel.formatDate(rootItem.filterValue, null)
                    flat.add(
                        SuggestFilterResult.FilterItem(
                            filterName = pair,
                            filterType =  rootItem.filterName,
                            filterInfo = SuggestFilterResult.FilterInfo(
                                filterName = rootItem.filterName,
                                filterValue = rootItem.filterValue,
                                filterBindingValue = rootItem.filterBindingValue,
                                subFilters = null
                            )
                        )
                    )
                }
                rootItem.subFilters?.forEach { subFilter ->
                    val displayName = ExploreViewModel.formatDate(rootItem.filterValue, subFilter.filterValue)
                    flat.add(
                        SuggestFilterResult.FilterItem(
                            filterName = displayName,
                            filterType = rootItem.filterName,
                            filterInfo = SuggestFilterResult.FilterInfo(
                                filterName = rootItem.filterName,
                                filterValue = rootItem.filterValue,
                                filterBindingValue = rootItem.filterBindingValue,
                                subFilters = listOf(subFilter)
                            )
                        )
                    )
                }
            }
            else -> {
                // Any sub-filters of other roots are ignored, and the item's filterInfo carries
                // null for them.
                flat.add(
                    SuggestFilterResult.FilterItem(
                        filterName = rootItem.filterValue,
                        filterType = rootItem.filterName,
                        filterInfo = SuggestFilterResult.FilterInfo(
                            filterName = rootItem.filterName,
                            filterValue = rootItem.filterValue,
                            filterBindingValue = rootItem.filterBindingValue,
                            subFilters = null
                        )
                    )
                )
            }
        }
    }

    viewModel.exploreData.suggestFilters.emit(
        // Show at most 10 items
        if (flat.size > 10) {
            // Items keep their root and sub-filter order, so 14 flattened items emit the first 10
            // as a view of flat.
            flat.subList(0, 10)
        } else {
            flat
        }
    )
}
