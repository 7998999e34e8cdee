package unnamed

import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity

/** The search page as the context that its view-model binder asks for. */
class ViewModelCallback(private val activity: SearchCollectionActivity) : () -> Any {
    override fun invoke(): Any = activity
}
