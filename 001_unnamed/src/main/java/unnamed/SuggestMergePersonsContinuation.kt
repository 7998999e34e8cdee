/*
 * A suspend block that returns the repository's merge suggestions for the stored query.
 */
package unnamed

class SuggestMergePersonsContinuation(
    val viewModel: PersonDetailViewModel,
    val query: String
) : suspend () -> Any?
{
    override suspend fun invoke(): Any? {
        return viewModel.repository.suggestMergePersons(query)
    }
}
