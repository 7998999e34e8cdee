/*
 * Suspend call that fetches one page of a folder's file list, sending the view model's current
 * path, sort order and direction along with the page number and page size.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse

class RequestFileListCall(
    private val owner: PhotoDirViewModel,
    private val currentPage: Int,
    private val pageCount: Int,
) {

    suspend operator fun invoke(): BaseResponse<com.welririx.trimphotolib.bean.PhotoDetail> {
        return owner.api.getFolderFileList(
            owner.dirPath,
            owner.sortType.ordinal,
            owner.descending,
            currentPage,
            pageCount,
        )
    }
}
