/*
 * Holds a Gson-parsed list of stored credentials, each pairing access and refresh tokens with an
 * expiry time, account key, model id and address.
 */
package com.lorviro.app.entity

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes the JSON keys, so properties can be renamed without changing the format.
 */
data class OPPOAuthList(
    @SerializedName("credentials")
    var credentials: List<Credential>
) {
    data class Credential(
        @SerializedName("accessToken")
        var accessToken: String,
        @SerializedName("accountKey")
        var accountKey: String,
        @SerializedName("address")
        var address: String,
        @SerializedName("expiresAt")
        var expiresAt: Long,
        @SerializedName("modelId")
        var modelId: String,
        @SerializedName("refreshToken")
        var refreshToken: String
    )
}
