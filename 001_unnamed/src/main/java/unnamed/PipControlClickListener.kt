/*
 * On click, starts the control animation; if the PiP manager has a player activity class and
 * player parameters, stores them in the shared temp map and opens that activity in a new task.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.lorviro.nativevideo.pip.PipControlView
import com.lorviro.nativevideo.pip.PipWindowManager

internal class PipControlClickListener(
    private val pipControl: PipControlView
) : View.OnClickListener {

    override fun onClick(view: View) {
        val controlView = pipControl
        val animation = controlView.mAnimation
        animation.start()
        val manager = PipWindowManager.getInstance()
        // With no manager or activity class, only the animation runs.
        if (manager?.playerActivityClass != null) {
            val intent = Intent(
                controlView.context, PipWindowManager.getInstance()?.playerActivityClass
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val current = PipWindowManager.getInstance()
            if (current != null) {
                val playerParam = current.playerParam
                if (playerParam != null) {
                    // Parameters are placed under this key before the activity starts.
                    TempDataHolder.dataMap.put("temp_data_video_data", playerParam)
                    controlView.context.startActivity(intent)
                }
            }
        }
    }
}
