/*
 * Runnable that hands a computed diff, its result list and a generation number to the differ's
 * dispatchResult.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class DiffResultDispatcher(
    val differ: DiffAdapter.ListDiffer,
    val diffResult: DiffUtil.DiffResult,
    val resultList: ArrayList<Any?>,
    val generation: Int,
) : Runnable {

    override fun run() {
        differ.dispatchResult(diffResult, resultList, generation)
    }
}
