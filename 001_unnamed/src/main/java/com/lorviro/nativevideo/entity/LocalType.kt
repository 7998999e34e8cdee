/*
 * Four constants with no attached data; they order by declaration.
 */
package com.lorviro.nativevideo.entity

enum class LocalType {
    NOT_LOCAL,
    ONLINE_LOCAL,
    OFFLINE_LOCAL,
    FILE_TYPE,
}
