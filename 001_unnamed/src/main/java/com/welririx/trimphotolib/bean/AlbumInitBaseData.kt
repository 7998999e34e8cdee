/*
 * Bundles the default init, requirement, AI base setting, face and smart AI status, and pools
 * results, each null until assigned.
 */
package com.welririx.trimphotolib.bean

data class AlbumInitBaseData(
    var defaultInit: DefaultInitResult? = null,
    var requirement: RequirementResult? = null,
    var aiBaseSetting: AiBaseSetting? = null,
    var aiFaceStatus: AiStatusResult? = null,
    var aiSmartStatus: AiStatusResult? = null,
    var poolsResult: PoolsResult? = null
)
