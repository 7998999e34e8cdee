/*
 * Runs one of two actions chosen by type: 0 shows a release-space error toast on the activity when
 * the result is a RecognitionError, and any other value updates a subtitle stream's language name.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.lorviro.nativevideo.entity.SubtitleStream

/**
 * Function1 接口实现类，按 type 处理释放空间结果或更新字幕语言名
 */
class ResultHandler2(val target: Any, val type: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // target and p1 must be the classes this type expects, or these casts throw.
                val activity = target as PhotoActivity
                val result = p1 as GalleryRequestHolder.RecognitionResult
                if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
                    val message = activity.getString(R.string.release_space_error_tip)
                    showToast(activity, message)
                }
            }
            else -> {
                val stream = target as SubtitleStream
                val languageName = p1 as String
                // For an undefined language the passed name is ignored and the stream's current
                // languageName is formatted into the und_subtitle string; otherwise p1 replaces
                // it.
                if (CloudStorageUtil.isUndefined(stream.language)) {
                    stream.languageName = StringResources.getString(
                        com.lorviro.nativevideo.R.string.und_subtitle,
                        stream.languageName.toString()
                    )
                } else {
                    stream.languageName = languageName
                }
            }
        }
    }

}
