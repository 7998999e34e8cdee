/*
 * Runs one of two unrelated actions chosen by kind. Kind 0 reads first and second as an operation
 * and an effect, logs that the transition finished, then passes the effect to the operation. Any
 * other kind sends a preview view's edited description text to its callback.
 */
package unnamed

import android.text.Editable
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView

class DispatchRunnable4(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val operation = first as androidx.fragment.app.o.c_2
                val effect = second as androidx.fragment.app.b.g
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v(
                        "FragmentManager",
                        "Transition for operation $operation has completed"
                    )
                }
                operation.c(effect)
            }
            else -> {
                val view = first as PreviewMediaInfoView
                // A null Editable reaches the callback as the text "null" through toString.
                val editable = second as Editable?
                view.callBack.onDescriptionChanged(editable.toString())
            }
        }
    }
}
