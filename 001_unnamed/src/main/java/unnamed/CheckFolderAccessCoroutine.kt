/*
 * Launches a folder write-access check in the view model's scope; the callback receives true only
 * when the returned map holds hasWriteAccess set to true, otherwise false.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 处理相册文件夹写入权限检查的协程方法
 */
fun PhotoDirViewModel.checkFolderAccess(
    dir: String, 
    callback: (Boolean) -> Unit
) {
    this.viewModelScope.launch {
        // 调用网络请求检查文件夹访问权限 
        val result: HashMap<String, Boolean>? = PhotoHttpUtil.requestNetwork(
            RequestFolderAccessJob(this@checkFolderAccess, dir)::run
        ) as HashMap<String, Boolean>?
        if (result?.get("hasWriteAccess") == true) {
            callback(true)
        } else {
            callback(false)
        }
    }
}
