/*
 * Holds optional offset and limit paging values for a country query.
 */
package com.welririx.trimphotolib.bean

data class CountryRequest(
    var offset: Int? = null,
    var limit: Int? = null
)
