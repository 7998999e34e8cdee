/*
 * Passes the map to the view model's api and returns its untyped result.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel

suspend fun VideoViewModel.requestGoogleCastCompatiblePlay(data: HashMap<String, Any>): Any? {
    return api.googleCastCompartPlay(data)
}
