/*
 * Holds one NAS login record decoded from JSON, with each property bound to the key named in its
 * Gson @SerializedName annotation, so a Kotlin name can change without changing the expected JSON.
 * Every property is a nullable var, so a key that is absent from the payload stays null and can be
 * set later.
 */
package com.lorviro.nativevideo.entity

import com.google.gson.annotations.SerializedName

/**
 * Flags such as admin, allowSSH, disableUser, loginType and https are Int rather than Boolean and
 * keep the JSON's numeric codes; port is a String, and loginTime is a Long while lastChange is an
 * Int.
 */
data class NasLoginInfo (
    //登录用户名
    @SerializedName("account")
    var account: String?,
    //是否为管理员
    @SerializedName("admin")
    var admin: Int?,
    @SerializedName("allowSSH")
    var allowSSH: Int?,
    @SerializedName("comment")
    var comment: String?,
    @SerializedName("disableChangePassword")
    var disableChangePassword: Int?,
    @SerializedName("disableUser")
    var disableUser: Int?,
    @SerializedName("email")
    var email: String?,
    //登录的Ip
    @SerializedName("ip")
    var ip: String?,
    @SerializedName("ipv6")
    var ipv6: String?,
    @SerializedName("lastChange")
    var lastChange: Int?,
    @SerializedName("loginTime")
    var loginTime: Long?,
    //唯一标识符
    @SerializedName("machineId")
    var machineId: String?,
    //设备名称
    @SerializedName("machineName")
    var machineName: String?,
    @SerializedName("mobile")
    var mobile: String?,
    //登录的端口号
    @SerializedName("port")
    var port: String?,
    //登录信息的令牌
    @SerializedName("token")
    var token: String?,
    //用户ID
    @SerializedName("uid")
    var uid: String?,
    //设备标识
    @SerializedName("serverId")
    var serverId: String?,
    @SerializedName("fnId")
    var fnId: String?,
    /**
     *登录类型
     */
    @SerializedName("loginType")
    var loginType: Int?,
    /**
     * 登录的是http还是https
     */
    @SerializedName("https")
    var https: Int?
)
