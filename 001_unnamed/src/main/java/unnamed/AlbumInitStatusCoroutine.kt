/*
 * Reports on albumInitStatusFlow whether album initialization has produced any albums.
 */
package unnamed

import com.lorviro.app.App
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.AlbumInitResult

suspend fun BaseViewModel.getAlbumInitStatus() {
    // Offline, it returns without fetching or emitting anything.
    if (!NetworkStateMonitor.isConnected(App.instance)) {
        return
    }

    val albumInitResult: AlbumInitResult? = fetchAlbumInit()
    // A null result or a null list counts as empty, so false is emitted.
    if (albumInitResult?.list.isNullOrEmpty()) {
        albumInitStatusFlow.emit(false)
    } else {
        albumInitStatusFlow.emit(true)
    }
}
