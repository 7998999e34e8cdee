package com.welririx.trimphotolib.bean

import unnamed.SyncActionType

/**
 * 说明：更新全局数据参数
 */
data class GlobalDataSync(val actionType: SyncActionType, val uniqueIds:List<String> = listOf(),val actionValue: Any? = null)
