package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

/** A task's key: its MediaStore id and the file's modify stamp, e.g. "42_1700000000". */
object UploadTaskKeys {
    fun taskKey(upload: UploadStatus): String = "${upload.localId}_${upload.extraInfo?.get("modifyStamp")}"

    fun keyOf(task: AlbumRef): String = "${task.localId}_${task.extraInfo?.get("modifyStamp")}"
}
