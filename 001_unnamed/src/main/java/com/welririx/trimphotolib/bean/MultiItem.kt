/*
 * Contract for objects that expose an ItemType that callers can both read and reassign.
 */
package com.welririx.trimphotolib.bean

import unnamed.ItemType

interface MultiItem {
    var itemType: ItemType
}
