/*
 * Carries an optional error code and message, and maps the code to a VideoErrorType.
 */
package com.lorviro.player.widget.enums

class VideoError (val code:Int?,val msg:String?="",val isServiceHttp:Boolean?=false){
    fun videoErrorType():VideoErrorType?{
        try {
            // The first entry with an equal code wins; a null or unlisted code returns null.
            VideoErrorType.values().forEach {
                if (it.code == code) {
                    return it
                }
            }
        }catch (e:Exception){
            return VideoErrorType.MEDIA_ERROR_UNKNOWN
        }
        return null
    }
}
