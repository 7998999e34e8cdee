package com.welririx.trimphotolib.bean

/**
 * 导航分组包括icon text信息
 */
data class NavGroupInfo(var icon: String,var text: String)
