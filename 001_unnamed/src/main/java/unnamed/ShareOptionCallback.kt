/*
 * Handles a choice from two unrelated callers, chosen by kind. Kind 0 expects a
 * PhotoBottomOperationView and a SelectType: an outside share link, a share dialog for other users
 * shown through the Flutter route manager, or a restarted upload for other apps, each followed by
 * leaving selection mode. Any other kind expects a SubtitleStream and a language name string.
 */
package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.SubtitleStream

class ShareOptionCallback(
    private val target: Any,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(select: Any) {
        when (kind) {
            0 -> {
                val view = target as PhotoBottomOperationView
                when (select as SelectType) {
                    SelectType.OutLink -> {
                        // Items without a photo detail or id are skipped by mapNotNull.
                        PhotoOutShareHelper.createOutShare(hashMapOf<String, Any>("photoIds" to view.mSelectedItem.mapNotNull { item: PhotoItem ->
                            item.photoDetail?.id
                        }))
                        view.exitSelected()
                    }
                    SelectType.OtherUser -> {
                        val map = hashMapOf<String, Any>(
                            "photoIds" to view.mSelectedItem.mapNotNull { item: PhotoItem -> item.photoDetail?.id?.toInt() }.toMutableList(),
                            "dialogHeight" to StringResources.getScreenHeight() * 0.9f
                        )
                        val routeManager = FlutterEngineHolder.routeManager
                        // With no route manager the dialog is skipped, but selection mode is still
                        // exited.
                        if (routeManager != null) {
                            val params = NavFlutterParams(
                                FlutterRoute.albumShareCreatePage.route,
                                map
                            )
                            routeManager.pushToFlutterDialog(params, null)
                        }
                        view.exitSelected()
                    }
                    SelectType.OtherApp -> {
                        PhotoShareState.restartPhotoUpload(view.mSelectedItem)
                        view.exitSelected()
                    }
                }
            }
            else -> {
                val stream = target as SubtitleStream
                val languageName = select as String
                if (CloudStorageUtil.isUndefined(stream.language)) {
                    // For an undefined language the chosen name is ignored; the stream's current
                    // name is wrapped in the undefined-subtitle string instead.
                    stream.languageName = ResourceHelper.getString(R.string.und_subtitle, stream.languageName.toString())
                } else {
                    stream.languageName = languageName
                }
            }
        }
    }
}
