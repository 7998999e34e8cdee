package unnamed

import com.lorviro.nativevideo.entity.SubtitleStream
import com.welririx.libnetwork.network.BaseResponse

/** 下载NAS字幕文件 */
internal fun DownloadSubtitleHelper.downloadNasSubtitleRequest(mediaId: String, remoteSubtitlePath: String): suspend () -> BaseResponse<SubtitleStream> = {
    api.downloadSubtitle(hashMapOf<String, Any>("media_guid" to mediaId , "trim_id" to remoteSubtitlePath , "sync_download" to 0))
}
