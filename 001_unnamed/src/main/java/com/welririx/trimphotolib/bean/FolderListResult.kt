/*
 * Holds a Gson-deserialized list of folders, each with its path, media counts, status and a nested
 * write-access record with quota figures, plus a helper that picks a label for display.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.File

data class FolderListResult(@SerializedName("list") var list: List<FolderFile>) {

    data class FolderFile(
        @SerializedName("folderId") var folderId: Int,
        @SerializedName("folderPath", alternate = ["path"])
        var folderPath: String,
        @SerializedName("hasWriteAccess") var hasWriteAccess: HasWriteAccess,
        @SerializedName("isDefault") var isDefault: Boolean,
        @SerializedName("mountFrom") var mountFrom: String,
        @SerializedName("photoCount") var photoCount: Int,
        @SerializedName("status") var status: Int,
        @SerializedName("videoCount") var videoCount: Int,
        @SerializedName("name") var name: String?
    ) {
        data class HasWriteAccess(
            @SerializedName("hasWriteAccess") var hasWriteAccess: Boolean,
            @SerializedName("quotaCurr") var quotaCurr: Long,
            @SerializedName("quotaMax") var quotaMax: Long
        )

        // Uses the name when set, otherwise the last segment of the folder path.
        fun getDisplayName(): String? {
            /**
             * The property is copied to a local because a var property cannot be smart-cast after
             * the null check.
             */
            val name = this.name
            return if (name != null && !name.isBlank()) {
                this.name
            } else {
                // Blank names such as "  " also land here, so a path "/storage/DCIM/Camera" yields
                // "Camera".
                File(folderPath).name
            }
        }
    }
}
