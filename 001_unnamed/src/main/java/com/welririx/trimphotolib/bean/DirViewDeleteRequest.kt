/*
 * Holds the Gson-serialized body fields dirList, ids and path under the same JSON keys.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class DirViewDeleteRequest(
  @SerializedName("dirList")
  var dirList: List<String>,
  @SerializedName("ids")
  var ids: List<Long>,
  @SerializedName("path")
  var path: String
)
