/*
 * Defers callback.dispatchDiff, with a computed diff, the result list and a position, to whichever
 * thread runs this Runnable.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class DiffDispatchRunnable(
    val callback: AsyncDiffHelper.DiffWorker,
    val diffResult: DiffUtil.DiffResult,
    val resultList: ArrayList<*>,
    val position: Int
) : Runnable {

    override fun run() {
        callback.dispatchDiff(diffResult, resultList, position)
    }

}
