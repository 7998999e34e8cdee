package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding as UiBinding
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService

/**
 * Subscribes to theme skin switches while the fragment is attached.
 */
abstract class ThemeAwareFragment<VB : UiBinding> : ViewBindingFragment<VB>(), ISwitchThemeSkinObserver {

    /**
     * Final, so subclasses cannot skip the subscription. It lasts from attach until detach.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    final override fun onDetach() {
        // Unsubscribes before super.onDetach so no theme switch reaches a detaching fragment.
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
        super.onDetach()
    }

    /** Runs before initView. */
    open fun initFragment() {}

    /** Runs after initView and the event and observer setup. */
    open fun initData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initFragment()
        super.onViewCreated(view, savedInstanceState)
        initData()
    }
}
