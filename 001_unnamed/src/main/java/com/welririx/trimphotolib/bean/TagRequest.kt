package com.welririx.trimphotolib.bean

/**
 * Offset and limit may both be left unset, since each defaults to null.
 */
data class TagRequest(
    var offset: Int? = null,
    var limit: Int? = null
)
