package com.welririx.trimphotolib.module.preview.views

import unnamed.PhotoDirViewModel

/**
 * Used by [com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout.handleFileMoveOrCopy]:
 * after a move with a positive result, emits an empty list to the relevancy flow.
 */
internal suspend fun fileMoveOrCopyContinuation(action: String, position: Int) {
    // Copies, and moves whose position is zero or negative, leave the relevancy flow untouched.
    if (action == "move" && position > 0) {
        PhotoDirViewModel.relevancyFlow.emit(emptyList())
    }
}
