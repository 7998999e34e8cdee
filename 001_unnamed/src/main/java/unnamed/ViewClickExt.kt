package unnamed

import android.view.View

/** [PhotoPageViewUtils.onClick] in the extension form its callers use. */
fun View.onClick(listener: View.OnClickListener) = PhotoPageViewUtils.onClick(this, listener)
