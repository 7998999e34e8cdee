/*
 * Collects album-share results and, unless the root directory is shown, flushes the Flutter
 * navigator's cache and shows a tip whose action opens the shared album.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumShareModel
import kotlinx.coroutines.flow.FlowCollector

class AlbumShareEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<AlbumShareModel> {
    override suspend fun emit(value: AlbumShareModel) {
        if (fragment.viewModel.isRootDir) {
            return
        }
        FlutterEngineHolder.flutterNavigator?.flushCache()
        showActionTip(
            fragment,
            fragment.getString(R.string.share_create_album),
            fragment.getString(R.string.watch),
            ShareTipAction(fragment, value, 1)
        )
    }
}
