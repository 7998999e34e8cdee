/*
 * Pairs a selection-enabled flag with the currently selected items of type T.
 */
package com.welririx.trimphotolib.bean

data class SelectInfo<T>(var enable: Boolean, var selectedItem: List<T>)
