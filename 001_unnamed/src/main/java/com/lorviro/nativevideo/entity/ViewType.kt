/*
 * Enumerates two view types, each carrying a lowercase string value.
 */
package com.lorviro.nativevideo.entity

enum class ViewType(val value: String) {
    CARD("card"), BUTTON("button")
}
