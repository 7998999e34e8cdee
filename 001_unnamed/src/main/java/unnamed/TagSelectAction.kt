package unnamed

import android.content.Intent
import com.welririx.trimphotolib.module.explore.activity.TagsActivity

/** "More" on Explore's tags strip: the list of all tags. */
class TagSelectAction(val fragment: ExploreFragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        context.startActivity(Intent(context, TagsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
