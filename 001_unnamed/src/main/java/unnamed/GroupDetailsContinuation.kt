/*
 * Fetches details for the given similar-photo group ids and builds a header item for each returned
 * group. Each header's title summarizes that group's distinct photo dates. Matching header items
 * in the view model's photo list are replaced with the new headers. The list is then assigned back
 * to albumViewModel.photos.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.RepeatSimilarPhotoResult
import com.welririx.trimphotolib.bean.SimilarPhoto

/**
     * 获取相似照片的分组详情
     */
    suspend fun getGroupDetailByIds(albumViewModel: SimilarPhotoGroupViewModel, groupIdArr: ArrayList<String>) {
        val map: HashMap<String, Any> = HashMap()
        // The fetch request passes the id list under the "groupIds" key.
        map["groupIds"] = groupIdArr
        val res: RepeatSimilarPhotoResult? = albumViewModel.fetchRepeatSimilarResult(map)
        val mPhotoBeanList = albumViewModel.photos.toArrayList()
        if (res?.list != null) {
            val groupList = ArrayList<SimilarPhoto>()
            //获取首张的日期
            for (item in res.list!!) {
                val dates = item.datetimes

                val uniqueDatePhotos = mutableListOf<String>()

                // 去重日期
                val datesSet = HashSet<String>()
                // Dates are compared by their medium-format day, and the first raw datetime seen
                // for each day is kept. HashSet.add returns false for a repeat, so three datetimes
                // where two share a day yield two entries.
                for (date in dates) {
                    val d = DateTimeUtils.fullDatePattern
                    val targetDate = DateTimeUtils.formatMediumDate(
                        DateTimeUtils.parseExifToMillis(date)
                    )
                    if (datesSet.add(targetDate)) {
                        uniqueDatePhotos.add(date)
                    }
                }
                // Three or more distinct days give the first date plus the "and" and "moreDate"
                // strings. Two days give both dates joined by "and2", one day gives that date, and
                // none gives an empty title.
                val headerDate = when {
                    uniqueDatePhotos.size > 2 -> {
                        val d = DateTimeUtils.fullDatePattern
                        String.format(
                            "%s%s%s",
                            DateTimeUtils.formatMediumDate(
                                DateTimeUtils.parseExifToMillis(
                                    uniqueDatePhotos[0]
                                )
                            ),
                            getResString(R.string.and),
                            getResString(R.string.moreDate)
                        )
                    }

                    uniqueDatePhotos.size == 2 -> {
                        val d = DateTimeUtils.fullDatePattern
                        String.format(
                            "%s%s%s",
                            DateTimeUtils.formatMediumDate(
                                DateTimeUtils.parseExifToMillis(
                                    uniqueDatePhotos[0]
                                )
                            ),
                            getResString(R.string.and2),
                            DateTimeUtils.formatMediumDate(
                                DateTimeUtils.parseExifToMillis(uniqueDatePhotos[1])
                            )
                        )
                    }

                    uniqueDatePhotos.size == 1 -> {
                        val d = DateTimeUtils.fullDatePattern
                        DateTimeUtils.formatMediumDate(
                            DateTimeUtils.parseExifToMillis(
                                uniqueDatePhotos[0]
                            )
                        )
                    }

                    else -> ""
                }




                // The new header carries the returned group id, so it can later be matched against
                // existing headers in the photo list.
                groupList.add(
                    SimilarPhoto(
                        ItemType.Header,
                        null,
                        mGroupId = item.id,
                        mGroupName = headerDate,
                    )
                )
            }
            for (group in groupList) {
                //更新头
                var headerIndex = -1
                // The search is linear, and only the first header item with the same group id is
                // replaced. Groups with no such header in the list add nothing.
                for (i in mPhotoBeanList.indices) {
                    val photo = mPhotoBeanList[i]
                    if (photo.mGroupId == group.mGroupId &&
                        photo.itemType == ItemType.Header) {
                        headerIndex = i
                        break
                    }
                }
                if (headerIndex >= 0) {
                    mPhotoBeanList[headerIndex] = group
                }
            }
        }
        // This assignment also runs when the fetch result or its list is null, so the list is
        // written back unchanged.
        albumViewModel.photos = mPhotoBeanList
    }
