/*
 * Gson fills these five lists from a JSON object, matching each field by its @SerializedName key,
 * so renaming a property is harmless but changing a key string breaks parsing.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class FolderManagerListResult(
    @SerializedName("myFavorites") var myFavorites: List<NasFile>,
    @SerializedName("myFile") var myFile: List<NasFile>,
    @SerializedName("otherShared") var otherShared: List<NasFile>,
    @SerializedName("outsideMount") var outsideMount: List<OutsideMount>,
    @SerializedName("removables") var removables: List<NasFile>
) {
    /**
     * Entries under outsideMount use this shape instead of NasFile, with their type codes kept as
     * raw Ints.
     */
    data class OutsideMount(
        @SerializedName("address") var address: String,
        @SerializedName("cloudStorageType") var cloudStorageType: Int,
        @SerializedName("comment") var comment: String,
        @SerializedName("enabled") var enabled: Boolean,
        @SerializedName("mountPoint") var mountPoint: String,
        @SerializedName("name") var name: String,
        @SerializedName("time") var time: Int,
        @SerializedName("type") var type: Int
    )
}
