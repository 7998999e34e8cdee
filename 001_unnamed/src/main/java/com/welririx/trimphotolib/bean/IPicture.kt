/*
 * Implementers expose one mutable, nullable thumbnail string through this property.
 */
package com.welririx.trimphotolib.bean

/**
 * 说明：图片
 */
interface IPicture {

    var picThumb: String?


}
