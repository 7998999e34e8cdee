package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.preview.editPerson.EditPersonActivity
import kotlinx.coroutines.launch

/**
 * A tap on a person of the edit page's list gives the edited face to that person: the face takes the
 * person's id and name, its similar faces join it, and the page closes with the face in
 * [EditPersonViewModel.allPersons] for the face editor.
 */
class EditPersonItemClickListener(private val activity: EditPersonActivity) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val person = adapter.getItemOrNull(position) as? PersonResult.PersonInfo ?: return
        @Suppress("UNCHECKED_CAST")
        val faces = activity.intent.extras?.getSerializable("person_detail") as? ArrayList<PersonInPhotoResult.PersonInPhoto>
        val face = faces?.firstOrNull() ?: return
        face.personID = person.id.toLong()
        face.name = person.name
        EditPersonViewModel.allPersons.clear()
        EditPersonViewModel.allPersons.add(face)
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.searchSimilarFace(face.faceID) { SimilarFacesCallback(face, activity)(it.orEmpty()) }
        }
    }
}
