package unnamed

import android.view.View

class ViewPostInterceptor : Interceptor2 {
    override fun isEnabled(): Boolean {
        return true
    }

    // Stops the chain when the filtered list is empty but the original list is not
    override fun intercept(chain: FilterAfterChain): List<AdapterItem> {
        if (chain.requestList.isEmpty() && chain.originList.isNotEmpty()) {
            // Later interceptors are skipped while the original list is kept non-empty for
            // display.
            chain.interruptChain = true
            val adapter: AbstractDataAdapter = chain.adapter
            val itemView: View? = adapter.itemView
            if (itemView != null) {
                // Posting defers the adapter work until after the current UI-thread message. With
                // no itemView, nothing is scheduled.
                itemView.post(AdapterPostRunnable(adapter))
            }
        }
        // The filtered list is returned unchanged in every case.
        return chain.requestList as List<AdapterItem>
    }
}
