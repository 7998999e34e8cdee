/*
 * Moves a recognised person back into the unassigned part of the face editor's bottom list when
 * its row is tapped. A row without a person opens the activity's editor instead. Otherwise the
 * person leaves the view model's photo items and selected faces, its linked faces are reset and
 * placed after the header row, and the bottom layout is redrawn from photoItems.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.databinding.ActivityEditFaceBinding
import com.welririx.trimphotolib.module.preview.editFace.EditFaceActivity

class PersonItemClickHandler(private val activity: EditFaceActivity) :
    BaseListAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        // A null item at the position ends the handler without changes.
        val person = (activity.binding as ActivityEditFaceBinding).layoutBottomOperation.mAdapter.getItem(position) ?: return
        if (!person.hadPerson()) {
            activity.openPersonEditor(person)
            return
        }

        activity.apply {
            val vm = viewModel
            val photoItems = vm.photoItems
            // Only the first item with a matching personID is removed. items below is this same
            // list, so the header search runs after this removal.
            val index = photoItems.indexOfFirst { item -> item.personID == person.personID }

            if (index != -1) {
                photoItems.removeAt(index)
            }

            val cached = EditFaceViewModel.cachedPersons
            val items = photoItems
            val facePhotos = vm.selectedFaces
            person.mPrepareRemovePerson = true
            person.mPreparePerson = false

            // Positive IDs are matched by personID in selectedFaces and the cached persons. For a
            // null or non-positive ID, the person object itself is removed by equality.
            if (person.personID != null && person.personID!! > 0) {
                val index2 = facePhotos.indexOfFirst { it.personID == person.personID }
                if (index2 != -1) {
                    facePhotos.removeAt(index2)
                }
                cached.firstOrNull { it.personID == person.personID }?.let {
                    vm.facePhotos.add(person)
                }
            } else {
                if (facePhotos.contains(person)) {
                    facePhotos.remove(person)
                }
            }

            val index3 = items.indexOfFirst { it.itemType == ItemType.Header }
            // The person's face list is taken out of the map, so it is reset only once. Each face
            // loses its name and gets personID 0.
            val faces = vm.relevancyFacesByPerson.remove(person.personID)?.also {
                it.forEach {
                    it.mPrepareRemovePerson = true
                    it.isHide = false
                    it.name = ""
                    it.personID = 0L
                }
            }
            // Faces are kept only when some cached person has the same faceID. A mapped list that
            // filters to empty inserts nothing, while no mapping inserts the person itself.
            // Without a header, a new header row is appended first and the rows follow it at the
            // end.
            if (index3 != -1) {
                items.addAll(
                    index3 + 1,
                    faces?.filterTo(ArrayList()) { f -> cached.any { it.faceID == f.faceID } } ?: arrayListOf(person)
                )
            } else {
                items.add(
                    PersonInPhotoResult.PersonInPhoto().apply {
                        itemType = ItemType.Header
                    })
                items.addAll(faces?.filterTo(ArrayList()) { f -> cached.any { it.faceID == f.faceID } } ?: arrayListOf(person))
            }

            (binding as ActivityEditFaceBinding).layoutBottomOperation.updatePersons(vm.photoItems)
        }
    }
}
