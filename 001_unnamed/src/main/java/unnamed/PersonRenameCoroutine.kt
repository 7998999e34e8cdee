/*
 * Wraps a person id and new name in a PersonRenameRequest and returns the result of the view model
 * API's renamePerson call.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonRenameRequest

class PersonRenameCoroutine(
    private val personId: Int,
    private val viewModel: PersonDetailViewModel,
    private val newName: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val request = PersonRenameRequest(personId, newName)
        return viewModel.api.renamePerson(request)
    }
}
