/*
 * Holds the account, machine, network and token details of a logged-in user, which Gson fills from
 * JSON keys that match each property name.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * Flags such as admin, allowSSH, isHttps and the disable fields are Int, so Gson expects numbers
 * for them in the JSON, while port stays a String.
 */
data class LoginInfo(
    @SerializedName("account")
    var account: String,
    @SerializedName("admin")
    var admin: Int,
    @SerializedName("allowSSH")
    var allowSSH: Int,
    @SerializedName("comment")
    var comment: String,
    @SerializedName("disableChangePassword")
    var disableChangePassword: Int,
    @SerializedName("disableUser")
    var disableUser: Int,
    @SerializedName("email")
    var email: String,
    @SerializedName("ip")
    var ip: String,
    @SerializedName("ipv6")
    var ipv6: String,
    @SerializedName("isHttps")
    var isHttps: Int,
    @SerializedName("lastChange")
    var lastChange: Int,
    @SerializedName("loginTime")
    var loginTime: Long,
    @SerializedName("machineId")
    var machineId: String,
    @SerializedName("machineName")
    var machineName: String,
    @SerializedName("mobile")
    var mobile: String,
    @SerializedName("port")
    var port: String,
    @SerializedName("token")
    var token: String,
    @SerializedName("uid")
    var uid: String
)
