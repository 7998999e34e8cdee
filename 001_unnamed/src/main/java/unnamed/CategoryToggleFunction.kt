/*
 * Toggles one ReleaseCategory in the selectedCategories of the ReleaseSpaceViewModel that is the
 * function reference's receiver. When items are selected one by one, it only toggles and calls
 * updateUiState. Otherwise it builds a new overview and publishes it through a compareAndSet retry
 * loop on _uiState. The new overview flips the matching card's check mark, totals the byte size of
 * items in the selected categories, and shows the action bar only while a category is selected.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class CategoryToggleFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val category = p1 as ReleaseCategory
        val viewModel = receiver as ReleaseSpaceViewModel
        val mutable = viewModel.selectedCategories
        if (viewModel.selectedItems.isNotEmpty()) {
            // add returns false when the category is already present, so the pair flips
            // membership: present becomes removed and absent becomes added.
            if (!mutable.add(category)) {
                mutable.remove(category)
            }
            viewModel.updateUiState()
            return Unit
        }

        val uiState = viewModel._uiState
        var old: ReleaseSpaceUiState
        var nextUi: ReleaseSpaceUiState
        // The new state is published only if _uiState still holds old; otherwise the loop reads
        // the current value and computes again.
        do {
            old = uiState.value

            if (!mutable.add(category)) {
                mutable.remove(category)
            }

            val overview = old.overview
            val nextCards = ArrayList<ReleaseSpaceOverviewCardUiState>(10)
            for (card in overview.cards) {
                nextCards.add(
                    if (card.id == category) {
                        ReleaseSpaceOverviewCardUiState(
                            id = card.id,
                            style = card.style,
                            icon = card.icon,
                            titleRes = card.titleRes,
                            sizeText = card.sizeText,
                            isChecked = mutable.contains(category),
                            hasContent = card.hasContent,
                            previewSlots = card.previewSlots
                        )
                    } else {
                        card
                    }
                )
            }

            // total size of the items that belong to the selected categories
            val matchedItems = ReleaseSpaceViewModel.itemsInCategories(
                ReleaseSpaceViewModel.getReleaseItems(viewModel),
                mutable
            )
            // Filtering getReleaseItems against matchedItems keeps the item order of
            // getReleaseItems.
            val itemsOfSelectedCategories = ReleaseSpaceViewModel.getReleaseItems(viewModel)
                .asSequence()
                .filter { it in matchedItems }

            // With no selected category nothing matches, so totalBytes stays 0 and is still
            // formatted in GB.
            var totalBytes = 0L
            val it = itemsOfSelectedCategories.iterator()
            while (it.hasNext()) {
                totalBytes += it.next().localRecord.sizeBytes
            }

            nextUi = old.copy(
                overview = overview.copy(
                    cards = nextCards,
                    actionSizeText = FileSizeFormatter.format(totalBytes, SizeFormatter.SizeUnit.GB),
                    isActionBarVisible = !mutable.isEmpty()
                )
            )
        } while (!uiState.compareAndSet(old, nextUi))
        return Unit
    }
}
