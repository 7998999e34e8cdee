/*
 * One click listener serves two owners: targetId picks the branch, and owner is cast to the type
 * that branch expects. Id 0 empties the search input and tells its controller it was cleared. Any
 * other id builds navigation params for a single-URL browser page, titled with the help-center
 * string, and opens it in a Flutter activity started from the top activity.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.app.flutter.CommonFlutterActivity
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.VideoNavFlutterParams

internal class ClickHandler5(private val owner: Any, private val targetId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(targetId) {
            0 -> {
                // The cast throws ClassCastException if owner is not a SearchInputController, so
                // the id and the owner must be paired correctly when the handler is created.
                val searchInputController = owner as SearchInputController
                val editText = searchInputController.editText
                // Without an edit text, nothing is cleared and notifyCleared is not called.
                if (editText != null) {
                    editText.text?.clear()
                    searchInputController.notifyCleared()
                }
            }
            else -> {
                val dialog = owner as MiracastSearchDialog
                val videoNavParams = VideoNavFlutterParams(
                    "/commonSingleUrlBrowserPage", hashMapOf<String, Any>(
                        "url" to "https://help.vendor.example/articles/v1/start/install-tv.md",
                        "title" to dialog.activity.getString(R.string.help_center)
                    )
                )
                // The page opens only when a Flutter engine is held and a top activity is tracked;
                // otherwise the click is silently dropped.
                val instance = FlutterEngineHolder.flutterEngine
                if (instance != null) {
                    val currentActivity = ActivityTracker.getInstance().topActivity
                    if (currentActivity != null) {
                        val intent = Intent(currentActivity, CommonFlutterActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The route and the params map are passed as the moduleName and params
                        // extras.
                        intent.putExtra("moduleName", videoNavParams.moduleName)
                        intent.putExtra("params", videoNavParams.params)
                        currentActivity.startActivity(intent)
                    }
                }
            }
        }
    }

}
