package com.welririx.trimphotolib.bean

import unnamed.SyncActionType

/**
 * 说明：更新全局数据参数
 * albumId names the album an album event is about; -1 when it is about none.
 */
data class GlobalDataSync(val actionType: SyncActionType, val uniqueIds:List<String> = listOf(),val actionValue: Any? = null, val albumId: Long = -1L)
