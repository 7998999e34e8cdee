package unnamed

import com.welririx.trimphotolib.bean.ShareDownloadStatus

/**
 * Publishes a finished share download status.
 */
internal suspend fun emitDownloadStatus(status: ShareDownloadStatus) {
    // Callers suspend until photoChannel's emit returns.
    PhotoShareState.photoChannel.emit(status)
}
