/*
 * Fetches the country list for a request and emits it to exploreData.countryList. A null response,
 * a missing list or an empty list each emit a new empty list, so collectors still see an update.
 */
package unnamed

import com.welririx.trimphotolib.bean.CountryRequest

suspend fun ExploreViewModel.getCountrysCoroutine(request: CountryRequest) {
    val data = PhotoHttpUtil.requestNetwork { api, callback -> getCountrys(request,api,callback) }
    val countries = data?.list
    if (data != null && countries != null && countries.isNotEmpty()) {
        exploreData.countryList.emit(countries.toArrayList())
    } else {
        exploreData.countryList.emit(arrayListOf())
    }
}
