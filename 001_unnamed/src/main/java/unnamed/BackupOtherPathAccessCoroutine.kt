/*
 * Suspend-invokable wrapper returning the upload API's server folder management result, untyped.
 */
package unnamed

class BackupOtherPathAccessCoroutine {

    suspend operator fun invoke(): Any? {
        return PhotoUploadHelper.flowController.api.getServerFolderManage()
    }

}
