/*
 * Gson-mapped, serializable beans for an AI feature: the outer class carries feature switches,
 * thresholds and install state, while two nested classes carry progress reports. Every property is
 * a nullable var bound by @SerializedName, so Kotlin property names can be renamed without
 * changing the JSON keys. Serializable lets instances travel through standard Java serialization.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with no default, so a key missing from the JSON leaves its property
 * null. Callers must null-check each flag rather than treat a missing one as false.
 */
data class AiStatusResult(
    @SerializedName("enabled")
    var enabled: Boolean?,
    @SerializedName("categoryEnabled")
    var categoryEnabled: Boolean?,
    @SerializedName("videoEnabled")
    var videoEnabled: Boolean?,
    @SerializedName("similarityThreshold")
    var similarityThreshold: Double?,
    @SerializedName("installed")
    var installed: Boolean?,
    @SerializedName("installedModelName")
    var installedModelName: String?,
    @SerializedName("eps")
    var eps: Double?,
    @SerializedName("minSamples")
    var minSamples: Int?,
    @SerializedName("hasRemain")
    var hasRemain: Boolean?,
    @SerializedName("similarityEnabled")
    var similarityEnabled: Boolean?,
    @SerializedName("hasReced")
    var hasReced: Boolean?,
) : Serializable {
    /**
     * Nested but not inner, so it is built on its own without an enclosing AiStatusResult. The
     * percentage, completed flag and error fields are separate values, and nothing here keeps them
     * consistent with one another.
     */
    data class Process(
        @SerializedName("processing")
        var processing: String?,
        @SerializedName("percentage")
        var percentage: Int?,
        @SerializedName("completed")
        var completed: Boolean?,
        @SerializedName("errorCode")
        var errorCode: Int?,
        @SerializedName("errorMsg")
        var errorMsg: String?,
        @SerializedName("modelName")
        var modelName: String?,
    ) : Serializable

    /**
     * The total, success, fail and canceled counts are stored independently, and nothing here
     * checks that they add up to total. The createdAt and doneAt timestamps stay raw strings with
     * no parsing.
     */
    data class PkgProcess(
        @SerializedName("id")
        var id: String?,
        @SerializedName("type")
        var type: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("state")
        var state: String?,
        @SerializedName("total")
        var total: Int?,
        @SerializedName("successCount")
        var successCount: Int?,
        @SerializedName("failCount")
        var failCount: Int?,
        @SerializedName("done")
        var done: Boolean?,
        @SerializedName("canceled")
        var canceled: Boolean?,
        @SerializedName("canceledCount")
        var canceledCount: Int?,
        @SerializedName("errCode")
        var errCode: Int?,
        @SerializedName("errMsg")
        var errMsg: String?,
        @SerializedName("cancellable")
        var cancellable: Boolean?,
        @SerializedName("retryable")
        var retryable: Boolean?,
        @SerializedName("createdAt")
        var createdAt: String?,
        @SerializedName("doneAt")
        var doneAt: String?,
    ) : Serializable
}
