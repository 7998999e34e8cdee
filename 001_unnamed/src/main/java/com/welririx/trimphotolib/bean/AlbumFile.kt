/*
 * Wraps either a folder entry or a photo item as a selectable list element and derives id, name
 * and path from whichever one data holds. Name and path first return their own stored value when
 * it is non-empty or non-blank, and otherwise fall back to the wrapped data. Id and parentPath are
 * always derived and never read their stored value.
 */
package com.welririx.trimphotolib.bean

import java.io.File
import java.io.Serializable
import unnamed.ItemType

data class AlbumFile<T>(
    override var itemType: ItemType = ItemType.Nomal,
    override var data: T? = null,
    override var mIsSelected: Boolean = false
) : MultiItemType<T>(),
    Serializable {


    /**
     * The getter ignores the backing field, so assigned ids are never seen. Other data types give
     * "", and a photo without detail or id gives null.
     */
    var id: String? = ""
        get() {
            return when (data) {
                is FolderListResult.FolderFile -> {
                    (data as FolderListResult.FolderFile).folderPath
                }
                is PhotoItem -> {
                    (data as PhotoItem).photoDetail?.id?.toString()
                }
                else -> {
                    ""
                }
            }
        }
    /**
     * An empty stored name falls through to data, so assigning "" restores the derived name.
     */
    var name: String? = ""
        get() {
            field?.let {
                if (it.isNotEmpty())
                    return field
            }
            return when (data) {
                is FolderListResult.FolderFile -> {
                    (data as FolderListResult.FolderFile).getDisplayName()
                }
                is PhotoItem -> {
                    (data as PhotoItem).photoDetail?.fileName
                }
                else -> {
                    ""
                }
            }
        }
    var path: String? = ""
        get() {
            field?.let {
                if (!it.isBlank())
                    return field
            }
            return when (data) {
                is FolderListResult.FolderFile -> {
                    (data as FolderListResult.FolderFile).folderPath
                }
                is PhotoItem -> {
                    (data as PhotoItem).photoDetail?.filePath
                }
                else -> {
                    ""
                }
            }
        }

    /**
     * Read from File(path).parent each time; a path without a separator yields null.
     */
    var parentPath: String? = ""
        get() {
            return File(path).parent
        }


    fun isDir(): Boolean {
        return data == null || data is FolderListResult.FolderFile
    }

    var mCovers: List<DirCoverResult.CoverResult.Cover>? = null
    var mDefaultCovers: List<DirCoverResult.CoverResult.Cover>? = null

}
