/*
 * Gson bean of three nullable AI settings, dataVol, gpuId and hasOfficialPkg, each left null when
 * its key is absent.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AiBaseSetting(@SerializedName("dataVol") var dataVol: Int?,
                         @SerializedName("gpuId") var gpuId: String?,
                         @SerializedName("hasOfficialPkg") var hasOfficialPkg: Boolean?)
