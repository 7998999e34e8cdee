/*
 * Each array is indexed by an enum constant's ordinal and holds a small branch number, with 0 for
 * every constant not set here.
 */
package com.tencent.bugly.proguard

/**
 * 枚举 ordinal 到分支序号的映射表, 供 [NetworkType] 与 [NetworkState] 的分支判断使用
 */
object NetworkSwitchMappings {
    /**
     * Sized from values(), so there is one slot per NetworkType; only TYPE_WIFI reads 1.
     */
    @JvmField
    val `$EnumSwitchMapping$0` = IntArray(NetworkType.values().size)

    @JvmField
    val `$EnumSwitchMapping$1`: IntArray

    @JvmField
    val `$EnumSwitchMapping$2`: IntArray

    @JvmField
    val `$EnumSwitchMapping$3`: IntArray

    @JvmField
    val `$SwitchMap$com$tencent$bugly$proguard$NetworkState`: IntArray

    init {
        `$EnumSwitchMapping$0`[NetworkType.TYPE_WIFI.ordinal] = 1
        `$EnumSwitchMapping$1` = IntArray(NetworkState.values().size)
        // Arrays 1 to 3 hold the same mapping: NETWORK_2G reads 1, NETWORK_3G reads 2, and every
        // other state reads 0.
        val state2g = NetworkState.NETWORK_2G
        `$EnumSwitchMapping$1`[state2g.ordinal] = 1
        val state3g = NetworkState.NETWORK_3G
        `$EnumSwitchMapping$1`[state3g.ordinal] = 2
        `$EnumSwitchMapping$2` = IntArray(NetworkState.values().size)
        `$EnumSwitchMapping$2`[state2g.ordinal] = 1
        `$EnumSwitchMapping$2`[state3g.ordinal] = 2
        `$EnumSwitchMapping$3` = IntArray(NetworkState.values().size)
        `$EnumSwitchMapping$3`[state2g.ordinal] = 1
        `$EnumSwitchMapping$3`[state3g.ordinal] = 2
        // A separate table where WIFI reads 2-free 1 and NONE reads 2, while 2G and 3G read 0
        // here.
        `$SwitchMap$com$tencent$bugly$proguard$NetworkState` = IntArray(NetworkState.values().size)
        `$SwitchMap$com$tencent$bugly$proguard$NetworkState`[NetworkState.NETWORK_WIFI.ordinal] = 1
        `$SwitchMap$com$tencent$bugly$proguard$NetworkState`[NetworkState.NETWORK_NONE.ordinal] = 2
    }
}
