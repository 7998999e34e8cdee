/*
 * Runs the view model api's folder access check for one path.
 */
package unnamed

class RequestFolderAccessJob(private val viewModel: PhotoDirViewModel, private val path: String) {
    suspend fun run(): Any? {
        return viewModel.api.checkFolderAccess(path)
    }
}
