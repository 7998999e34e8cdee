package unnamed

private class RequestFileListCall(
    private val owner: PhotoDirViewModel,
    private val currentPage: Int,
    private val pageCount: Int,
) {

    suspend operator fun invoke(): BaseResponse<FileSearchResult> {
        // The sort type is sent as its ordinal, so enum order matters.
        return owner.api.getFolderFileList(
            owner.dirPath,
            owner.sortType.ordinal,
            owner.descending,
            currentPage,
            pageCount,
        )
    }
}
