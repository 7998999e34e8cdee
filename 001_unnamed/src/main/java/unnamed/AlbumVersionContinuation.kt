/*
 * Reads the album version from AlbumRepository and emits it to versionFlow, returning without a
 * request when there is no network connection.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseViewModel

/**
 * 获取Nas相册版本
 */
fun BaseViewModel.getNasAlbumVersion() = tryOrNull {
    if (!NetworkStateMonitor.isConnected(AppInitializer.getApp())) return@tryOrNull
    val versionInfo = AlbumRepository.getAlbumVersion()
    if (versionInfo?.containsKey("version") == true) {
        AlbumRepository.versionFlow.emit(versionInfo["version"])
    } else {
        // A null result or a map without a "version" key emits an empty string.
        AlbumRepository.versionFlow.emit("")
    }
}
