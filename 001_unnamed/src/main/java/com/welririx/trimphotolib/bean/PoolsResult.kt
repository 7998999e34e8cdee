/*
 * Models a Gson-parsed list of storage pools, each with a name, a path, read and write flags and
 * available space. Both levels are Serializable, so the whole result can be serialized.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * pools result
 */
data class PoolsResult(
    @SerializedName("list")
    var list: List<PoolInfo>?
) : Serializable {

    data class PoolInfo(
        @SerializedName("name")
        var name: String?,

        @SerializedName("path")
        var path: String?,

        @SerializedName("readable")
        var readable: Boolean?,//是否可读

        @SerializedName("writeable")
        var writeable: Boolean?,//是否可写

        @SerializedName("availableSpace")
        var availableSpace: Long?
    ) : Serializable {
        /**
         * Every field is nullable, so JSON values that are missing print as null.
         */
        override fun toString(): String {
            return "PoolInfo(name=$name, path=$path, readable=$readable, writeable=$writeable, availableSpace=$availableSpace)"
        }
    }
}
