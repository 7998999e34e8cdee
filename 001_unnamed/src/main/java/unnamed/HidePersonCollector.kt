/*
 * Flow collector that casts each value to Boolean, making the hidePerson view VISIBLE when true
 * and GONE otherwise.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.preview.views.PersonEditBottomOperationView
import kotlinx.coroutines.flow.FlowCollector

internal class HidePersonCollector<T>(private val view: PersonEditBottomOperationView) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        view.binding.hidePerson.visibility = if (value as Boolean) View.VISIBLE else View.GONE
    }
}
