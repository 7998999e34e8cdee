/*
 * Asks the view model to rename the selected photos, with ids passed as strings, only when count
 * is positive.
 */
package com.welririx.trimphotolib.module.album.view

import kotlin.jvm.internal.Ref

fun fileMoveCopyCoroutine(count: Ref.IntRef, view: AlbumBottomOperationView, ids: Ref.ObjectRef<List<Long>>) {
    if (count.element > 0) {
        view.viewModel?.renamePhotos(ids.element.map { it.toString() })
    }
}
