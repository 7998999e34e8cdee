package unnamed

import android.view.View

/** [ViewUtils2.onClick] in the extension form its callers use. */
fun View.onClick(listener: View.OnClickListener) = ViewUtils2.onClick(this, listener)
