/*
 * Throwable carrying a code, message and details for failed channel calls.
 */
package com.lorviro.app.pigeon

class SchemeActionFlutterError (
  val code: String,
  override val message: String? = null,
  val details: Any? = null
) : Throwable()
