/*
 * Holds an upload outcome with optional success flag, HTTP status and error code.
 */
package com.welririx.trimphotolib.bean

data class UploadedPostResult(val isSuccess : Boolean? = null,val httpStatus : Long? = null,val errorCode : Long? = null)
