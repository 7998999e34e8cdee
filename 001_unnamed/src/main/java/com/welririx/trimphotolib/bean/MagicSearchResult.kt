/*
 * Gson-mapped, serializable result holding photo infos from "list", integer ids from "idList", and
 * a nullable error code mapped by field name.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MagicSearchResult(
    @SerializedName("list")
    var list: List<PhotoDetail.PhotoInfo>,
    @SerializedName("idList")
    var idList: List<Int>?,
    var errorCode: Int?
): Serializable {
    override fun toString(): String {
        return "MagicSearchResult(list=$list, idList=$idList, errorCode=$errorCode)"
    }
}
