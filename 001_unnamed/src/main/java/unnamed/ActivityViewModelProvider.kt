/*
 * Returns the FilterSet view model scoped to the fragment's activity, so that activity's fragments
 * share one instance.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProvider(val fragment: ReleaseSpaceOverviewFragment): Function0<FilterSet> {
    override fun invoke(): FilterSet {
        val activity: FragmentActivity = fragment.requireActivity()
        return ViewModelProvider(activity).get(FilterSet::class.java)
    }
}
