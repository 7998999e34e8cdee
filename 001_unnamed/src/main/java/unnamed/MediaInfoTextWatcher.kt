package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView

/**
 * Watches the description editor of the preview's info panel and hands the text to the page once
 * typing pauses, so one save request goes out per edit instead of one per key.
 */
class MediaInfoTextWatcher(private val view: PreviewMediaInfoView) : TextWatcher {

    private var pending: Runnable? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        pending?.let { view.mainHandler.removeCallbacks(it) }
        val text = s.toString()
        val task = Runnable { view.callBack.onDescriptionChanged(text) }
        pending = task
        view.mainHandler.postDelayed(task, SAVE_DELAY_MS)
    }

    private companion object {
        const val SAVE_DELAY_MS = 500L
    }
}
