/*
 * Collects renamed folder paths from the view model. It updates the matching cached album entry,
 * stores the new path on the activity, and retitles the screen with the last path segment.
 */
package com.welririx.trimphotolib.module.dirview

import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PhotoDirViewModel

class FolderPathCollector(private val activity: PhotoDirViewActivity) : FlowCollector<String?> {

    override suspend fun emit(newPath: String?) {
        // Keep the cached album entry in sync with the renamed folder
        if (activity.inAlbum) {
            // This must run before folderPath is overwritten, because the lookup matches the old
            // path. A null newPath also nulls the cached entry's path.
            PhotoDirViewModel.cachedFiles.firstOrNull { it.path == activity.folderPath }?.path = newPath
        }
        // A null path is still stored here, but the title keeps its previous text.
        activity.folderPath = newPath
        newPath?.let { activity.binding.titleBar.setTitle(File(it).name) }
    }
}
