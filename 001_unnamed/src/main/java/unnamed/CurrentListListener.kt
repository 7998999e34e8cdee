/*
 * Receives list-change callbacks from the differ for an adapter; the callback does nothing with
 * either list.
 */
package unnamed

import androidx.recyclerview.widget.AsyncListDiffer

class CurrentListListener<T : Any>(
    private val owner: AblumSpecialAdapter<T>
) : AsyncListDiffer.ListListener<T> {
    override fun onCurrentListChanged(
        previousList: MutableList<T>,
        currentList: MutableList<T>
    ) {
        // 可以自行处理列表变化后的逻辑
    }
}
