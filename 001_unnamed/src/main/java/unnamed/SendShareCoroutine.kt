/*
 * Keeps only models whose URL starts with the original-download API path, and emits that list on
 * the progress channel. If a share plugin is set, it then converts each kept model to a ShareModel
 * and sends them all.
 */
package unnamed

import com.welririx.trimphotolib.bean.DownloadModel
import com.welririx.trimphotolib.bean.ShareModel

suspend fun sendShareCoroutine(downloadModels: List<DownloadModel>) {
    val filteredList = ArrayList<DownloadModel>()
    for (model in downloadModels) {
        val url = model.downloadUrl
        if (url != null && StringMatcher.startsWith(url, "/p/api/v1/download/original/", false)) {
            filteredList.add(model)
        }
    }
    PhotoShareState.progressChannel.emit(filteredList)
    val plugin = PhotoShareState.sharePlugin
    if (plugin != null) {
        val sdkList = ArrayList<ShareModel>(CollectionUtils2.sizeOrDefault(filteredList, 10))
        for (model in filteredList) {
            sdkList.add(ShareModel(model.downloadUrl, model.name, model.size))
        }
        plugin.sendShare(sdkList)
    }
}
