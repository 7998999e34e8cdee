/*
 * Carries an upload outcome as three nullable fields and converts it to and from a positional
 * list, with indexes 0 to 2 in declaration order.
 */
package com.lorviro.app.pigeon

data class UploadedPostResult (
  val isSuccess: Boolean? = null,
  val httpStatus: Long? = null,
  val errorCode: Long? = null
)
 {
  companion object {
      fun fromList(__pigeon_list: List<Any?>): UploadedPostResult {
          val isSuccess  = __pigeon_list[0] as Boolean?
          val httpStatus  = __pigeon_list[1].let { num -> if (num is Int) num.toLong() else num as Long? }
          val errorCode  = __pigeon_list[2].let { num -> if (num is Int) num.toLong() else num as Long? }
          return  UploadedPostResult(isSuccess, httpStatus, errorCode)
      }
  }
  fun toList(): List<Any?> {
      return listOf(
        isSuccess, 
        httpStatus, 
        errorCode
)

  }
}
