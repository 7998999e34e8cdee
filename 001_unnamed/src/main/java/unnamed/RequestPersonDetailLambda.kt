/*
 * Suspends on the view model's api to fetch the person detail for id.
 */
package unnamed

suspend fun PersonDetailViewModel.requestPersonDetailLambda(id: Int) =
    api.getPersonDetail(id)
