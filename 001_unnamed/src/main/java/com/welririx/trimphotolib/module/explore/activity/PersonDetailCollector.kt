/*
 * Applies a loaded person detail to the screen. A null result shows the empty state; otherwise the
 * content, the photo and video counts, and the person's refreshed fields appear.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.PersonDetailResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageUrlUtils
import unnamed.loadCenterCrop

internal class PersonDetailCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<PersonDetailResult?> {
    override suspend fun emit(value: PersonDetailResult?) {
        // This runs first so the refresh spinner stops on both the empty path and the content
        // path.
        activity.binding.layoutRefresh.finishRefresh()
        value?.also {
            activity.moreMenuShown = it.isHide
            activity.showContent()
            activity.binding.tvPhotoCount.text = value.photoCount.toString()
            activity.binding.tvVideoCount.text = value.videoCount.toString()
            // Without a personInfo the counts still show, but the name and cover are not updated.
            activity.personInfo?.let { person ->
                person.faceId = value.faceId
                person.name = value.name
                person.isHide = value.isHide
                person.birthday = value.birthday
                activity.setPersonName(value.name)
                activity.binding.ivAlbumCover.loadCenterCrop(ImageUrlUtils.faceUrl(person.faceId.toString()))
            }
        } ?: run {
            activity.showEmpty()
        }
    }
}
