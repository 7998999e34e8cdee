/*
 * Serves two unrelated callbacks, chosen by kind. Kind 0 treats target as a PhotoActivity and
 * value as a NasStorageAccess. Any other kind treats target as a SubtitleStream and value as a
 * locale name string. A mismatched type fails at the cast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.NasStorageAccess
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.lorviro.nativevideo.entity.SubtitleStream

class NasAccessOrSubtitleHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as PhotoActivity
                val access = value as NasStorageAccess
                val currentTabIndex = PhotoActivity.DEFAULT_TAB_INDEX
                // With access, the method asks for media permission and returns. Without it, a tip
                // says whether some other NAS path is accessible.
                if (access.hadAccess) {
                    StoragePermissionHelper.requestMediaPermission(activity) { granted ->
                        // With the permission, the upload page opens for choosing what to add.
                        if (granted) activity.uploadNavigationBridge.open(activity, NavContext.BACKUP_CARD)
                    }
                    return
                }
                val other = access.hadOtherAccessPath
                val str =
                    if (other) activity.getString(R.string.nas_current_path_no_access) else activity.getString(
                        R.string.nas_no_access
                    )
                showTips(activity, str)
            }

            else -> {
                val stream = target as SubtitleStream
                val localeName = value as String

                // A stream with no language gets the und_subtitle string formatted with its
                // current name. Otherwise the given locale name replaces that name.
                if (CloudStorageUtil.isEmpty(stream.language)) {
                    stream.languageName =
                        ResourceHelper.getString(com.lorviro.nativevideo.R.string.und_subtitle, "${stream.languageName}")
                } else {
                    stream.languageName = localeName
                }
            }
        }
    }
}
