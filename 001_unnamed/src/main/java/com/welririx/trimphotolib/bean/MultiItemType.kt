/*
 * Open generic wrapper pairing optional data with an ItemType and a selection flag, defaulting to
 * Nomal, null and false.
 */
package com.welririx.trimphotolib.bean

import unnamed.ItemType

open class MultiItemType<T>(open var itemType: ItemType = ItemType.Nomal, open var data: T? = null, open var mIsSelected: Boolean = false)
