/*
 * Requests the "scene" categories and emits their list to exploreData.screens. When the result is
 * null or its list is null or empty, an empty ArrayList is emitted, so collectors always get a
 * value.
 */
package unnamed

import com.welririx.trimphotolib.bean.CategoriesResult

internal suspend fun ExploreViewModel.screenLoad(): Unit {
    val result: CategoriesResult? =
        requestByKey("scene", "") as CategoriesResult?
    val data = result?.list

    val exploreData = exploreData

    if (result != null && !data.isNullOrEmpty()) {
        exploreData.screens.emit(
            result.list!!.toMutableList()
        )
    } else {
        exploreData.screens.emit(ArrayList())
    }
}
