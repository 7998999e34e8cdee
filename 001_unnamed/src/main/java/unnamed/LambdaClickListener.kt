/*
 * Adapts a Kotlin function to View.OnClickListener, passing the clicked view through.
 */
package unnamed

import android.view.View

class LambdaClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(v)
    }
}
