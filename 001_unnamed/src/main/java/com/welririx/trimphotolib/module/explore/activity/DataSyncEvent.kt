package com.welririx.trimphotolib.module.explore.activity

import kotlinx.coroutines.flow.MutableSharedFlow

/** Events about uploads that the photo pages show on their rows. */
sealed class DataSyncEvent {
    /** The photo [photoId] came from the still-running upload [uploadId]: its row shows the upload. */
    data class UploadTaskHiden(val uploadId: String?, val photoId: Long?) : DataSyncEvent()

    companion object {
        val flow = MutableSharedFlow<DataSyncEvent>(extraBufferCapacity = 64)
    }
}
