/*
 * On click, opens EditFaceActivity with the preview's thumbnail URL and rotation, first caching
 * copies of its persons.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.module.preview.editFace.EditFaceActivity
import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView

class EditFaceClickListener(private val previewView: PreviewMediaInfoView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = previewView.context

        val intent = Intent(previewView.context, EditFaceActivity::class.java)
        // Both extras are null when photoItem is null.
        intent.putExtra("image_url", previewView.photoItem?.getmThumbnailUrl())
        intent.putExtra("rotate_angle", previewView.photoItem?.rotation)

        val personInPhotoList = previewView.persons

        // A null list leaves the previous cache untouched; otherwise the cache is replaced by
        // copies, not the preview's own objects.
        if (null != personInPhotoList) {
            EditFaceViewModel.cachedPersons.apply {
                clear()
                addAll(personInPhotoList.map { it.copy() })
            }
        }

        context.startActivity(intent)
    }
}
