/*
 * Handles the result of the face-editing screen, using the first entry of the shared
 * EditPersonViewModel.allPersons. An entry with no person is marked for person creation. An entry
 * with related faces is grouped with them under its personID. In both cases the matching faces are
 * removed from photoItems. The entry is then inserted into the list and the bottom operation bar
 * is refreshed. The header row is kept only while some non-header item still has no person. Once a
 * RESULT_OK result with entries is handled, allPersons is cleared on every path.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.databinding.ActivityEditFaceBinding
import com.welririx.trimphotolib.module.preview.editFace.EditFaceActivity

/**
 * 无人物，无关人物，人物面情形处理
 */
class EditFaceResultCallback(
    private val activity: EditFaceActivity
) : ActivityResultCallback<ActivityResult> {

    /**
     * @param result 各种情形触发结果
     */
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code, or an empty allPersons, leaves everything untouched, including
        // allPersons.
        if (result.resultCode == Activity.RESULT_OK &&
            EditPersonViewModel.allPersons.isNotEmpty()
        ) {
            val photos: ArrayList<PersonInPhotoResult.PersonInPhoto> = EditPersonViewModel.allPersons
            if (photos.isNotEmpty()) {
                // A person entry with no related faces skips both branches but is still inserted
                // into the list below.
                if (!photos[0].hadPerson()) {
                    // 未关联人物：标记为待建人物，并从列表中移除同一人脸
                    activity.viewModel.run {
                        photos[0].apply {
                            mPreparePerson = true
                            selectedFaces.add(this)
                            // Only the first photoItems entry with the same faceID is removed;
                            // later duplicates stay.
                            val faceIndex = photoItems.indexOfFirst { it.faceID == faceID }
                            if (faceIndex != -1) {
                                photoItems.removeAt(faceIndex)
                            }
                        }
                    }
                } else if (photos[0].relevancyFaces.isNotEmpty()) {
                    // For a face with a person, each related face is removed from the list. The
                    // entry is selected, and it and its related faces are then added under
                    // personID, and that list is created if it is missing.
                    activity.viewModel.run {
                        photos[0].apply {
                            relevancyFacesByPerson.run {
                                // Each related face removes at most one item: the first with its
                                // faceID.
                                relevancyFaces.forEach { face ->
                                    val faceIndex = photoItems.indexOfFirst { it.faceID == face.faceID }
                                    if (faceIndex != -1) {
                                        photoItems.removeAt(faceIndex)
                                    }
                                }
                                selectedFaces.add(photos[0])
                                (get(personID) ?: arrayListOf()).apply {
                                    this.add(photos[0])
                                    addAll(relevancyFaces)
                                }.let { put(personID, it) }
                            }
                        }
                    }
                }
                // 将人物加入列表，并刷新底部操作栏
                activity.viewModel.run {
                    photos[0].apply {
                        photoItems.run {
                            // 人物ID有效且列表中已有该人物时不再添加
                            if (!(personID != null && personID!! > 0L && firstOrNull { it.personID == personID } != null)) {
                                // With no header row, the entry is appended at the end.
                                indexOfFirst { it.itemType == ItemType.Header }.takeIf {
                                    it != -1
                                }?.let { position ->
                                    // 插入到第一个标题行之前
                                    this.add(position, this@apply)
                                } ?: this.add(this@apply)
                            }
                            // Example: in [p1, Header, f2] where f2 has no person, the check is
                            // true, so the bar updates and Header stays. If f2 had a person,
                            // Header at index 1 would be removed.
                            indexOfFirst {
                                it.itemType == ItemType.Header
                            }.let { headIndex ->
                                // 仍有未关联人物的人脸时保留标题行
                                if (any { !it.hadPerson() && it.itemType != ItemType.Header }) {
                                    (activity.binding as ActivityEditFaceBinding).layoutBottomOperation.updatePersons(
                                        this@EditFaceResultCallback.activity.viewModel.photoItems
                                    )
                                    EditPersonViewModel.allPersons.clear()
                                    // Returns from onActivityResult, which skips the update and
                                    // clear at the end; that is why allPersons is cleared just
                                    // above.
                                    return
                                }
                                if (headIndex != -1) {
                                    removeAt(headIndex)
                                }
                            }
                        }
                    }
                    (activity.binding as ActivityEditFaceBinding).layoutBottomOperation.updatePersons(
                        this@EditFaceResultCallback.activity.viewModel.photoItems
                    )
                }
            }
            EditPersonViewModel.allPersons.clear()
        }
    }
}
