/*
 * Holds photo items by year, month and day, and a string-keyed map of each day's pictures.
 */
package com.welririx.trimphotolib.bean

data class Photos(
    var years: MutableList<PhotoItem>? = null,
    var months: MutableList<PhotoItem>? = null,
    var days: MutableList<PhotoItem>? = null,
    var dayPictures: MutableMap<String, List<PhotoItem>>? = null, // days map pictures
)
