/*
 * Holds a play token read by Gson; every field is nullable and defaults to null.
 */
package com.lorviro.nativevideo.entity

import com.google.gson.annotations.SerializedName

/**
 * The last three fields also accept camelCase JSON keys through alternate names, so either
 * spelling fills them.
 */
data class PlayTokenModel(
    @SerializedName("token") val token: String? = null,
    @SerializedName(value = "expires_at", alternate = ["expiresAt"]) val expiresAt: Long? = null,
    @SerializedName(value = "query_name", alternate = ["queryName"]) val queryName: String? = null,
    @SerializedName(value = "main_http_port", alternate = ["mainHttpPort"]) val mainHttpPort: Int? = null
)
