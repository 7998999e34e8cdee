/*
 * Forwards one backup path to the view model's delete-by-path request and returns its untyped
 * result.
 */
package unnamed

internal class BackupPathResultCoroutine(
    private val viewModel: PhotoPreviewViewModel,
    private val backupPath: String
) {
    suspend operator fun invoke(): Any? {
        return PhotoPreviewViewModel.requestDeleteByPath(viewModel, backupPath)
    }
}
