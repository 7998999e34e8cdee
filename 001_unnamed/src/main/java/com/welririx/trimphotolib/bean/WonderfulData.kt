/*
 * Groups optional person, country, screen, information and tag results, each defaulting to null.
 */
package com.welririx.trimphotolib.bean

data class WonderfulData(
    var personResult : PersonResult? = null,
    var countryResult : CountryResult? = null,
    var screenResult : CategoriesResult? = null,
    var informationResult : CategoriesResult? = null,
    var tagResult : TagResult? = null)
