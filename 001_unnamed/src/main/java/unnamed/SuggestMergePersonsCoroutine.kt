/*
 * Runs `SuggestMergePersonsContinuation` through `RequestRunner.execute`, casts its result to
 * `PersonResult` and emits it on the view model's `suggestMergeResult` event stream.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonResult

class SuggestMergePersonsCoroutine(
    val viewModel: PersonDetailViewModel,
    val personKey: String
) {
    suspend operator fun invoke() {
        val suggestions = RequestRunner.execute {
            SuggestMergePersonsContinuation(viewModel, personKey).invoke()
        } as PersonResult
        viewModel.getEvents().suggestMergeResult.emit(suggestions)
    }
}
