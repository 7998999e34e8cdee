/*
 * Hosts the photo screen: a tab bar over a two-page pager holding a photos page and a folder page.
 * initView builds the page list, then the pager that reads it, then the tabs whose selection
 * drives paging. ViewModels are scoped to the activity's store, so the person page model is shared
 * with the activity.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewpager2.adapter.FragmentStateAdapter
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.welririx.trimphotolib.R
import com.angcyo.tablayout.DslTabLayout
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.databinding.FragmentPhotoContainerBinding

/**
 * 图片容器
 */
class PhotoContainerFragment: BaseVMFragment<FragmentPhotoContainerBinding, BaseViewModel>(),
    TabLayoutHost {

    /**
     * Set in initView; the tab emitters do nothing while it is null.
     */
    var personPage: AlbumPersonPage? = null
    @get:JvmName("fragmentList")
    val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Returned to the tab host interface as its list of tab callbacks.
     */
    val tabFragments: ArrayList<(Int) -> Unit> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        personPage = ViewModelProvider(this)[AlbumPersonPage::class.java]
        // The page list must be filled before the pager adapter is created, since the adapter
        // reads its size.
        initPageList()
        initViewPager()
        initTab()
    }

    override fun getTabLayout(): DslTabLayout {
        return binding.tabLayout
    }

    override fun getFragments(): ArrayList<(Int) -> Unit> {
        return tabFragments
    }

    override fun setTabVisibility(visibility: Int) {
        binding.tabLayoutContainer.visibility = visibility
        // Alpha follows visibility, so a tab bar shown again is fully opaque.
        binding.tabLayoutContainer.alpha = if (visibility == View.VISIBLE) 1f else 0f
    }

    private fun initPageList() {
        // After recreation the pager's pages are restored by the child fragment manager, so reuse them.
        val restored = childFragmentManager.fragments
        fragments.add(restored.filterIsInstance<PhotosFragment>().firstOrNull() ?: PhotosFragment())
        fragments.add(restored.filterIsInstance<PhotoDirViewFragment>().firstOrNull() ?: PhotoDirViewFragment())
    }

    private fun initViewPager() {
        binding.mViewPager.apply {
            // Swiping is disabled, and pages change only through tab selection. Keeping two
            // offscreen pages keeps both pages alive.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                override fun getItemCount(): Int = fragments.size
                // Returns the existing instances from the list rather than creating new ones.
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
        }
    }

    /**
     * Any ViewModelProvider built on this fragment resolves against the activity's store.
     */
    override val viewModelStore: ViewModelStore get() = requireActivity().viewModelStore

    private fun initTab() {
        // Four tab labels share two pager pages; how a tab index maps to a page is left to the
        // selection listener.
        for (label in listOf(R.string.year, R.string.month, R.string.day, R.string.photo_tab_folder)) {
            getTabLayout().addView(TextView(requireContext()).apply {
                text = getString(label)
                gravity = Gravity.CENTER
                val padding = DensityUtils.dp2px(requireContext(), 10f)
                setPadding(padding, padding, padding, padding)
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        getTabLayout().configTabLayoutConfig {
            // A new selection listener is built for each index change and given this fragment.
            onSelectIndexChange = { from, to, reselect, fromUser -> PhotoTabSelectedListener(this@PhotoContainerFragment).invoke(from, to, reselect, fromUser) }
        }
        // A jump_date extra forces the Day tab. Otherwise the tab index last stored for the
        // current user is used, defaulting to Day.
        if (requireActivity().intent.hasExtra("jump_date")) {
            binding.tabLayout.setCurrentItem(PhotoTimeTab.Day.ordinal)
        } else {
            binding.tabLayout.setCurrentItem(AlbumPrefs.getInstance().getInt(UserSession.keyForUser("pic_tab_layout"), PhotoTimeTab.Day.ordinal))
        }
    }

    class HideTabEmitter(val fragment: PhotoContainerFragment) {
        suspend operator fun invoke() {
            // Emits GONE into the title flow; nothing happens if any link in the chain is null.
            fragment.personPage?.titleUi?.flowF?.emit(View.GONE)
        }
    }

    class ShowTabEmitter(val fragment: PhotoContainerFragment) {
        suspend operator fun invoke() {
            // Emits VISIBLE into the title flow; nothing happens if any link in the chain is null.
            fragment.personPage?.titleUi?.flowF?.emit(View.VISIBLE)
        }
    }
}
