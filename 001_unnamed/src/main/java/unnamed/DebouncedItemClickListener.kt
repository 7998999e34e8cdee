/*
 * Abstract adapter listener that drops item clicks and long clicks arriving within 500 ms of the
 * last accepted one. It forwards the rest to the delegate of DebouncedClickDelegate, which each
 * subclass must also implement or the cast throws.
 */
package unnamed

import android.view.View

/**
 * 防抖的item点击监听器
 * 防止用户快速连续点击导致的问题
 */
abstract class DebouncedItemClickListener<T> :
    BaseListAdapter.OnItemClickListener<T>, BaseListAdapter.OnItemClickListener2<T> {
    /**
     * Shared by click and long click, so a long click 300 ms after a click is dropped.
     */
    @JvmField
    var lastClickTime = 0L
    
    companion object {
        private const val DEFAULT_DEBOUNCE_INTERVAL = 500L // 500ms
    }
    
    final override fun onItemClick(adapter: BaseListAdapter<T, *>, v: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        // A negative difference, as after a clock change, lets the click through and resets the
        // timestamp.
        if (timeDiff < DEFAULT_DEBOUNCE_INTERVAL && timeDiff >= 0) {
            return
        }
        lastClickTime = currentTime
        @Suppress("UNCHECKED_CAST")
        (this as DebouncedClickDelegate).delegate.onClick(adapter as BaseListAdapter<Any?, *>, v, position)
    }
    
    final override fun onItemLongClick(adapter: BaseListAdapter<T, *>, v: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        if (timeDiff < DEFAULT_DEBOUNCE_INTERVAL && timeDiff >= 0) {
            return
        }
        lastClickTime = currentTime
        @Suppress("UNCHECKED_CAST")
        (this as DebouncedClickDelegate).delegate.onLongClick(adapter as BaseListAdapter<Any?, *>, v, position)
    }
}
