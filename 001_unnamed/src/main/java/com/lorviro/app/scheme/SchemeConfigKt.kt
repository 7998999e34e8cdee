/*
 * Top-level shortcuts to SchemeRouter.instance. The JvmName makes them callable from Java as
 * static methods of SchemeConfigKt.
 */
@file:JvmName("SchemeConfigKt")

package com.lorviro.app.scheme

import android.content.Context

fun canHandleSchemeUri(uriString: String): Boolean = SchemeRouter.instance.canHandle(uriString)

fun Context.handleSchemeUri(uriString: String): SchemeResult =
    SchemeRouter.instance.route(this, uriString)

fun Context.handleSchemeUriAsync(
    uriString: String,
    callback: (SchemeResult) -> Unit
) = SchemeRouter.instance.routeAsync(this, uriString, callback)
