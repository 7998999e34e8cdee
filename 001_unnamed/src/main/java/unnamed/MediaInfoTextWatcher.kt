package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView

/**
 * Hands the description being typed for the shown photo on to the page, which saves it; the text
 * goes once typing pauses for half a second.
 */
class MediaInfoTextWatcher(private val view: PreviewMediaInfoView) : TextWatcher {
    private var pending: Runnable? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val desc = s?.toString().orEmpty()
        pending?.let { view.mainHandler.removeCallbacks(it) }
        val save = Runnable { view.callBack.onDescriptionChanged(desc) }
        pending = save
        view.mainHandler.postDelayed(save, 500L)
    }
}
