/*
 * Maps an album reference to a `Long` by running `PhotoBackupInsertCoroutine` synchronously with
 * `runBlocking` on `Y40.d`, which blocks the calling thread until the insert finishes.
 */
package unnamed

import kotlinx.coroutines.runBlocking

class PhotoTimestampMapper : (AlbumRef) -> Long {

    override operator fun invoke(photo: AlbumRef): Long {
        val manager = PhotoBackupDbManager
            .getInstance()
        val insertCoroutine = PhotoBackupInsertCoroutine(manager, photo)
        // The coroutine's result must be a `Number`; any other value throws `ClassCastException`
        // before the call to `toLong`.
        return (runBlocking(Y40.d) {
            insertCoroutine
                .invoke()
        } as Number).toLong()
    }
}
