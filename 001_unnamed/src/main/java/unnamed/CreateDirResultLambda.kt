/*
 * Passes the directory name to the view model's requestSuccess and returns its result unchanged.
 */
package unnamed

class CreateDirResultLambda(
    val viewModel: PhotoDirViewModel,
    val createDir: String
) {
    suspend fun invokeSuspend(): Any? {
        return with(viewModel) { requestSuccess(createDir) }
    }
}
