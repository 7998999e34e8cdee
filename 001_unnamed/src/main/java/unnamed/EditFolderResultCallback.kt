package unnamed

/**
 * The move/copy page ([optType]) closed: when it finished, the folder page loads its folder again and,
 * if it was opened for a selection ([params]), leaves select mode.
 */
class EditFolderResultCallback(
    private val fragment: PhotoDirViewFragment,
    @Suppress("UNUSED_PARAMETER") optType: String,
    private val params: HashMap<String, Any>?,
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        if (result.getOrNull() == null || !fragment.isAdded) return
        fragment.viewModel.fetchData(true)
        if (!params.isNullOrEmpty()) fragment.exitSelectMode()
    }
}
