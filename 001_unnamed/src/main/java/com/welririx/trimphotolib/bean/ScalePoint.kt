/*
 * Holds a width and height, both zero by default, plus a required percent.
 */
package com.welririx.trimphotolib.bean

data class ScalePoint(
    var w: Int = 0,
    var h: Int = 0,
    var percent: Float
)
