/*
 * Opens the photo selector activity on page 2 with a list of pictures, and maps a few known album
 * folder names to localized labels. The pictures travel either as a serializable extra or as a
 * parcelable list, depending on whether every element is Parcelable.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.welririx.libphoto.PhotoSelectorActivity
import com.welririx.libphoto.R

/**
 * 照片选择器启动器
 */
object PhotoSelectorLauncher {
    /**
     * 以目标页 2 打开照片选择器，展示给定的图片
     */
    @Suppress("UNCHECKED_CAST")
    fun openPhotoSelector(context: FragmentActivity, pictures: List<SelectorPicture>) {
        // An empty list opens nothing.
        if (pictures.isNotEmpty()) {
            val targetPage = 2
            // The page is set both on the activity's static field and as an intent extra.
            PhotoSelectorActivity.targetPage = 2
            val intent = Intent(context, PhotoSelectorActivity::class.java)
            intent.putExtra(
                "kelin_photo_selector_key_target_page",
                targetPage
            )


            // If even one picture is not Parcelable, the whole list goes under the photo-URL key
            // as a serializable extra; otherwise it goes under the picture key.
            val isOldPicture = pictures.any { it !is Parcelable }
            if (isOldPicture) {
                intent.putExtra(
                    "key_kelin_photo_selector_photo_urls_data",
                    pictures as? ArrayList<SelectorPicture> ?: ArrayList(pictures)
                )
            } else {
                // Every element is Parcelable on this branch, so the cast holds; an ArrayList
                // input is passed as is, and any other list is copied.
                intent.putParcelableArrayListExtra(
                    "key_kelin_photo_selector_picture_urls_data",
                    (pictures as? ArrayList<SelectorPicture> ?: ArrayList(pictures)) as ArrayList<Parcelable>
                )
            }

            // The selection starts at the first picture.
            intent.putExtra(
                "key_kelin_photo_selector_selected_position",
                0
            )


            context.startActivity(intent)
            // Replaces the default transition with a fade in and a fade out.
            context.overridePendingTransition(
                R.anim.anim_alpha_in_400,
                R.anim.anim_alpha_out_400
            )

        }
    }

    /**
     * Matching ignores case, so "Camera" and "CAMERA" both give the camera label; any other name
     * comes back unchanged.
     */
    fun resolveAlbumName(context: Context, name: String): String {
        return when {
            name.equals("camera", ignoreCase = true) -> context.getString(R.string.kelin_photo_selector_camera)
            name.equals("download", ignoreCase = true) -> context.getString(R.string.kelin_photo_selector_download)
            name.equals("weixin", ignoreCase = true) -> context.getString(R.string.kelin_photo_selector_weichat)
            name.equals("screenshots", ignoreCase = true) -> context.getString(R.string.kelin_photo_selector_screenshots)
            name.equals("photoSelector", ignoreCase = true) -> context.getString(R.string.kelin_photo_selector_app_album)
            else -> name
        }
    }
}
