/*
 * Declares the calls the native side makes on the Dart uploader; several of them take a plan
 * index, so queuing, cancelling, clearing and starting backup are each addressed to one plan.
 */
package unnamed

import android.app.Service
import com.welririx.trimphotolib.bean.UploadControlStatus

/** The Dart uploader as the native side drives it (TRIMUploadPluginImpl). */
interface UploadTaskBridge {
    fun addUploadTask(taskModel: List<AlbumRef>, taskTypeArg: Int, planIndexArg: Long)
    fun onUploadStatus(task: AlbumRef)
    fun attachServices(service: Service)
    fun cancelTask(planIndexArg: Long)
    fun updateControlStatus(controlStatus: UploadControlStatus)
    fun clearAllTask(planIndexArg: Long)
    fun startAutoPhotoBackup(planIndexArg: Long)
    fun closePhotoLibraryBackup()
    /**
     * The media kind is nullable, so callers may pass no kind at all.
     */
    fun removePhotoTasks(mediaType: AlbumRef.MediaKind?)
}
