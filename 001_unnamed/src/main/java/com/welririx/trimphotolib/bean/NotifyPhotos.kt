package com.welririx.trimphotolib.bean

import unnamed.NotifyType

//
//新照片通知事件
//
data class NotifyPhotos(
        //是否是删除通知
    val mIsRemove: Boolean? = false,
    val paysLoad: NotifyType? = null,
        //照片id
    val ids: List<Long>? = null,
        //通知处理的照片
    val uniqueId: List<String>? = ids?.mapNotNull { it?.toString() }
)
