/*
 * Runs a selection callback whose meaning depends on kind. With kind 0 the activity must be a
 * PersonsActivity: the picked person is merged with the other selected persons and the screen
 * state is reset. Any other kind expects a SearchCollectionActivity and shows a toast only when
 * recognition failed. A kind that does not match the activity type fails on the cast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class ActivityCallback2(
    private val activity: BaseNoTitleVmActivity<*, *>,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                (activity as PersonsActivity).let { act ->
                    val selectPerson: PersonResult.PersonInfo = (value as PersonResult.PersonInfo)
                    // Keeps the ids of selected persons other than the picked one, so ids [3, 5,
                    // 7] with 5 picked give [3, 7].
                    val remaining: List<Int> = act.selectedPersons.filter { selected: PersonResult.PersonInfo ->
                        selected.id != selectPerson.id
                    }.map { it.id }
                    // The picked person is passed apart from the others and never merged into
                    // itself; the reset runs after the merge request.
                    act.viewModel.mergePerson(selectPerson, act.selectedPersons.filter { it.id in remaining })
                    act.resetState()
                }
            }
            else -> {
                (activity as SearchCollectionActivity).let { act ->
                    val result: GalleryRequestHolder.RecognitionResult = (value as GalleryRequestHolder.RecognitionResult)
                    if (result is GalleryRequestHolder.RecognitionResult.RecognitionError) {
                        TipHelper.showToast(act.getString(R.string.release_space_error_tip))
                    }
                }
            }
        }
    }
}
