/*
 * Carries a photo query's time range, offset, limit and optional group name, and hashes all five
 * fields.
 */
package com.welririx.trimphotolib.bean

data class PhotoRequestParam(
    var startTime: String,
    var endTime: String,
    var offset: String,
    var limit: Int,
    var groupName: String? = null
) {

    /**
     * A null groupName adds 0, and because every field is var, changing one after use as a hash
     * key changes its hash.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + limit
        result = 31 * result + (groupName?.hashCode() ?: 0)
        return result
    }

}
