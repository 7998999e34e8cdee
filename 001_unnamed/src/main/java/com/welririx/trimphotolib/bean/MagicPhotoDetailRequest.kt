/*
 * Carries a list of integer ids in one object whose only property is ids.
 */
package com.welririx.trimphotolib.bean

data class MagicPhotoDetailRequest (
    var ids:List<Int>
)
