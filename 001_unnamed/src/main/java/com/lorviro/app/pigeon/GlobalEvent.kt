/*
 * Holds an event key and an optional map payload, moved across the channel as a two-element list.
 */
package com.lorviro.app.pigeon

data class GlobalEvent (
  val eventKey: String,
  val data: Map<String, Any?>? = null
)
{
  companion object {
    fun fromList(list: List<Any?>): GlobalEvent {
      // A null or non-String key throws here, because eventKey is non-nullable.
      val eventKey = list[0] as String
      val data = list[1] as Map<String, Any?>?
      return GlobalEvent(eventKey, data)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      eventKey,
      data,
    )
  }
}
