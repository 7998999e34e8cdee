/*
 * Suspend-invokable wrapper returning the upload API's folder-access check result for one URI.
 */
package unnamed

class BackupFolderAccessCoroutine(private val folderUri: String) {

    suspend operator fun invoke(): Any? {
        return PhotoUploadHelper.flowController.api.checkFolderAccess(folderUri)
    }

}
