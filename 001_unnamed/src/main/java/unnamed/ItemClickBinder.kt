package unnamed

/** Hands a list adapter's item clicks to a listener. */
object ItemClickBinder {
    fun bindItemClick(adapter: BaseListAdapter<*, *>, listener: BaseListAdapter.OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }
}
