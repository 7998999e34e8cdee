package unnamed

class NetworkRefreshListener(private val page: RefreshablePage) : RefreshListener2 {
        /**
         * Any status change triggers this; the status value is never inspected.
         */
        override fun onStatusChanged(status: RefreshEvent) {
            if (page.selectMode) {
                page.exitSelectMode()
                page.toggleSelectMode(ArrayList())
            }
            page.onNetwork()
        }
}
