/*
 * Options for listing people; every field is nullable and defaults to null.
 */
package com.welririx.trimphotolib.bean

data class PersonRequest(
    var orderBy: String? = null, //可选排序字段
    var limit: Int? = null, //要返回的人物数量
    var getAll: Boolean? = null
)
