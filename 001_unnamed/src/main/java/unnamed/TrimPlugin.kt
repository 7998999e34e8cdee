package unnamed

import com.welririx.trimphotolib.bean.DownloadModel

/** The host side of the Flutter download service: the photo library hands it the files to download. */
interface TrimPlugin {
    fun addDownLoadTask(taskModel: MutableList<DownloadModel?>)
}
