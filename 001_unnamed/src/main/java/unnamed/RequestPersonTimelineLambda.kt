/*
 * Fetches the person's library timeline through the view model's api and returns it.
 */
package unnamed

class RequestPersonTimelineLambda(
    val viewModel: PersonDetailViewModel,
    val personId: Int
) {
    suspend fun invokeSuspend(): Any? {
        return viewModel.api.getPersonLibraryTimeline(personId)
    }
}
