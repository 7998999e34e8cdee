/*
 * Maps a Gson result that pairs CPU and memory values with their requirement strings and pass
 * flags.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, including the overall passed flag, so callers must check for null.
 */
data class RequirementResult(
        @SerializedName("cpu") var cpu: String?,
        @SerializedName("cpuRequirement") var cpuRequirement: String?,
        @SerializedName("cpuPassed") var cpuPassed: Boolean?,
        @SerializedName("memory") var memory: String?,
        @SerializedName("memoryRequirement") var memoryRequirement: String?,
        @SerializedName("memoryPassed") var memoryPassed: Boolean?,
        @SerializedName("passed") var passed: Boolean?,
)
