package com.welririx.trimphotolib.bean

/**
 * 照片备注的请求
 */
data class DescRequest(
    val id: Long,
    val description: String
)
