/*
 * One place entry with string coordinates, where mIsSelected defaults to false when omitted.
 */
package com.welririx.trimphotolib.bean

data class LocationResult(
    var poiId: String,
    var latitude: String?,
    var longitude: String?,
    var mLocationTitle: String?,
    var mLocationDetail: String?,
    var mIsSelected: Boolean = false
)
