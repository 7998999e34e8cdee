/*
 * Zero-argument callback that launches the countries activity from the fragment's context, adding
 * the new-task flag to the intent.
 */
package unnamed

import android.content.Intent

import com.welririx.trimphotolib.module.explore.activity.CountrysActivity

internal class OpenCountrysAction(
    private val fragment: ExploreFragment,
) : Function0<Unit> {

    override fun invoke() {
        val page = CountrysActivity.startPage
        val context = fragment.requireContext()
        val intent = Intent(context, CountrysActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
