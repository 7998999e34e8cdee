package com.welririx.trimphotolib.module.preview.views

import com.welririx.trimphotolib.bean.PersonInPhotoResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each collected person list to the media info view of [layout].
 */
internal class FaceListCollector(
    @JvmField val layout: PreviewDragImageLayout,
) : FlowCollector<List<PersonInPhotoResult.PersonInPhoto>> {
    override suspend fun emit(value: List<PersonInPhotoResult.PersonInPhoto>) {
        // If the media info view is null, this person list is dropped.
        layout.mediaInfoView?.fillRoles(value)
    }
}
