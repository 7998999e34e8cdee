/*
 * Emits "update" on the view model's update flow; skipped if any link is null.
 */
package com.welririx.trimphotolib.module.album.view

suspend fun albumUpdateEmitAltCoroutine(view: AlbumBottomOperationView) {
    view.viewModel?.flows?.updateFlow?.emit("update")
}
