/*
 * Maps an upload task state to its value.
 */
package unnamed

class ResultValueMapper2 : (BackupFileHashCacheDao2.UploadTaskState) -> Any? {
    override fun invoke(state: BackupFileHashCacheDao2.UploadTaskState): Any? = state.value
}
