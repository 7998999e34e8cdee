/*
 * Describes a versioned payload carrying one credential made of an account key, model id, address,
 * code and extra string.
 */
package com.lorviro.app.entity

import com.google.gson.annotations.SerializedName

data class OppoAuthPayload(
    @SerializedName("version")
    var version: String,
    @SerializedName("credential")
    var credential: Credential
) {
    /**
     * Unlike the stored list entries, every field here is nullable, so any key may be absent.
     */
    data class Credential(
        @SerializedName("accountKey")
        var accountKey: String?,
        @SerializedName("modelId")
        var modelId: String?,
        @SerializedName("address")
        var address: String?,
        @SerializedName("code")
        var code: String?,
        @SerializedName("extra")
        var extra: String?
    )
}
