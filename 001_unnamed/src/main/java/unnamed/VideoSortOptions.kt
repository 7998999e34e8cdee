package unnamed

/** Opens the sort picker of the folder list beside the playing video. */
fun VideoSelectionsDialog.showSortOptions() {
    val host = activity ?: return
    SortSelectDialog(host).show()
}
