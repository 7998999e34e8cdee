/*
 * On click, clears the search field. If the host SearchCollectionActivity has an aiSearchFragment,
 * it swaps that fragment into flContent with fade-in and fade-out animations and no pop
 * animations.
 */
package unnamed

import android.view.View
import com.welririx.libphoto.R.anim
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

class SearchClickListener(val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            binding.etSearch.setText("")
            // requireActivity throws if the fragment is detached, and the cast fails unless the
            // host is a SearchCollectionActivity.
            val activity = requireActivity() as SearchCollectionActivity
            activity.aiSearchFragment?.let {
                activity.supportFragmentManager.beginTransaction(
                ).apply {
                    setCustomAnimations(
                        anim.anim_alpha_in_400, anim.anim_alpha_out_400,
                        0, 0
                    )
                    replace(
                        R.id.flContent,
                        it
                    )
                    commit()
                }
            }
        }
    }
}
