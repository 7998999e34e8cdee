package com.welririx.trimphotolib.bean

/** 相册列表实体 */
data class CategoryMessage(
    var title: String,
    var itemCount: Int,
    var posterUrl: Any
)
