/*
 * Shows a list status row whose layout follows a numeric state: 1 uses the empty layout, 2 and 4
 * the loading layout and 3 the error layout, and 0 is set at start. In the error and loading
 * states a bind posts a StatusRefreshRunnable at most once, guarded by retryScheduled.
 * onStateChanged clears that flag whenever the state leaves anything other than loading. Tapping
 * the error row, or its retry button, which forwards to the row's click, asks the owning adapter
 * for state 2 when stateFlagTwo is set.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.angcyo.dsladapter.R

class LoadStatusAdapterItem : BaseStateItem() {
    /**
     * Set once a refresh runnable is posted, so later binds don't post another until
     * onStateChanged clears it.
     */
    var retryScheduled = false

    override fun bindStateView(itemHolder: ViewCacheHolder, p: Int) {
        onStateClick(itemHolder, p)
        // 3: error, 2: loading
        if (_currentState == 3) {
            itemHolder.findViewCached<TextView>(R.id.base_text_view)?.let {
                // Shows the last error's message, falling back to the adapter's generic error
                // text.
                it.text =
                    lastError?.message
                        ?: itemHolder.itemView.context.getString(R.string.adapter_error)
            }
            itemHolder.itemView.setOnClickListener(LambdaClickListener(Unit@{
                if (stateFlagTwo && _currentState == 3) {
                    if (!retryScheduled) {
                        retryScheduled = true
                        itemHolder.itemView.postDelayed(
                            PostedRunnable(
                                StatusRefreshRunnable(this@LoadStatusAdapterItem, itemHolder),
                                itemHolder
                            ), 0
                        )
                    }
                    // The runnable is posted first, but with a delay of 0 it still runs on the
                    // main thread only after this click handler returns.
                    ownerAdapter?.updateAdapterStatus(2)
                }
            }))
            itemHolder.findViewCached<View>(R.id.base_retry_button)
                ?.setOnClickListener(ClickListenerAdapter(Unit@{
                    // Forwards to the row's own click so both targets share one retry path.
                    itemHolder.itemView.performClick()
                }))
        } else if (_currentState == 2) {
            if (!retryScheduled) {
                retryScheduled = true
                itemHolder.itemView.postDelayed(
                    PostedRunnable(
                        StatusRefreshRunnable(this, itemHolder),
                        itemHolder
                    ), 0
                )
            }
        } else {
            // Rows in states without a layout action drop their click handling.
            itemHolder.itemView.isClickable = false
        }
    }

    override fun onStateChanged(newState: Int, oldState: Int) {
        // Example: 2→3 keeps the flag, so an error bind right after loading posts nothing; 3→2
        // clears it, so the loading bind can post again.
        if (newState != oldState && oldState != 2) {
            retryScheduled = false
        }
        if (newState != oldState) {
            onStateBound(newState, oldState)
        }
    }

    val defaultRefreshAction = RefreshLogAction

    object RefreshLogAction : (ViewCacheHolder) -> Unit {
        override fun invoke(itemHolder: ViewCacheHolder) {
            arrayOf<Any>("[DslAdapterStatusItem] \u89e6\u53d1\u5237\u65b0")
        }
    }

    override fun bindItem(
        itemHolder: ViewCacheHolder,
        itemPosition: Int,
        adapterItem: AdapterItem
    ) {
        super.bindItem(itemHolder, itemPosition, adapterItem)
    }

    init {
        // Both 4 and 2 map to the loading layout; no layout is mapped for 0.
        stateLayoutMap.put(4, R.layout.base_loading_layout)
        stateLayoutMap.put(2, R.layout.base_loading_layout)
        stateLayoutMap.put(3, R.layout.base_error_layout)
        stateLayoutMap.put(1, R.layout.base_empty_layout)
        setState(0)
        itemEnabled = false
        itemSpanCount = -1
        itemHeight = -1
    }
}
