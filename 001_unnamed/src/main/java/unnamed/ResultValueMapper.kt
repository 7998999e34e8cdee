/*
 * Maps an upload task state to its integer value.
 */
package unnamed

class ResultValueMapper : Function1<BackupFileHashCacheDao2.UploadTaskState, Int> {
    override fun invoke(it: BackupFileHashCacheDao2.UploadTaskState) = it.value
}
