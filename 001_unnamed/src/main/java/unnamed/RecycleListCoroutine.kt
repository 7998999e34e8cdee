/*
 * Requests one recycle bin list page, passing 1000 and page to the api.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel

suspend fun RecyclebinViewModel.requestRecycleList(page: Int): Any? {
    return api.getRecycleBinMbList(1000, page)
}
