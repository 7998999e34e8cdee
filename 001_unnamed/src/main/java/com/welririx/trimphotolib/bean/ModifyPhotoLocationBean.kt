/*
 * Serializable holder pairing a photo id with editable latitude and longitude strings.
 */
package com.welririx.trimphotolib.bean

import java.io.Serializable

data class ModifyPhotoLocationBean(
    var latitude: String,
    var longitude: String,
    val id: String
) : Serializable
