package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.PhotoItem

/** Where a page's photo load stands. */
sealed class DataLoad {
    object Loading : DataLoad()

    /** The load ended with the rows in [uiList] (headers and photos). */
    class Success(val uiList: List<PhotoItem>) : DataLoad()

    /** The server refused or could not be reached: its [result] code and message. */
    class Error(val result: LoadError) : DataLoad()

    /** The load ended with no photos. */
    object Empty : DataLoad()

    data class LoadError(val status: Int, val errmsg: String?)
}
