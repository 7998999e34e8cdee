package com.welririx.trimphotolib.module.explore.activity

import android.app.Activity
import com.welririx.trimphotolib.R
import org.json.JSONObject
import unnamed.ResponseCode
import unnamed.ToastUtils

/** How the person page reports its failures and the person's new visibility. */
object ErrorHandler {

    /** The screen a tip is shown on: the page's parent when it is embedded, else the page. */
    fun getRootActivity(activity: Activity): Activity = activity.parent ?: activity

    /** A failed load: a person that no longer exists closes the page; other failures show the server's message. */
    fun handlePersonDetailCommon(activity: Activity, error: DataLoad.Error) {
        if (ResponseCode.fromCode(error.result.status) == ResponseCode.PersonNotExist) {
            ToastUtils.showToast(getRootActivity(activity), activity.getString(R.string.explore_person_not_exist))
            activity.finish()
            return
        }
        ToastUtils.showToast(getRootActivity(activity), error.result.errmsg)
    }

    /** The person was shown or hidden (cur_show). */
    fun handlePersonUpdateShow(activity: Activity, info: JSONObject) {
        val tip = if (info.optBoolean("cur_show")) R.string.explore_show_person_success else R.string.explore_hide_person_success
        ToastUtils.showToast(getRootActivity(activity), activity.getString(tip))
    }

    /** A failed photo action; its message shows when [showTip]. */
    fun handleGalleryResultError(activity: Activity, error: Throwable, showTip: Boolean) {
        if (showTip) ToastUtils.showToast(getRootActivity(activity), error.message)
    }

    fun showGalleryResultError(activity: Activity, error: Throwable) = handleGalleryResultError(activity, error, true)
}
