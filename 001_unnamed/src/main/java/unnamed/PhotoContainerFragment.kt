package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.databinding.FragmentPhotoContainerBinding

/**
 * 图片容器
 */
class PhotoContainerFragment: BaseVMFragment<FragmentPhotoContainerBinding, BaseViewModel>(),
    TabLayoutHost {

    var viewModel: AlbumPersonPage? = null
    val fragments: ArrayList<Fragment> = ArrayList()

    val tabFragments: ArrayList<Fragment> = ArrayList()

    /**
     * Order matters: the page list is filled before the pager adapter reads its size, and tabs are
     * set up after the pager.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[AlbumPersonPage::class.java]
        initPageList()
        initViewPager()
        initTab()
    }

    override fun getTabLayout(): DslTabLayout {
        return binding.tabLayout
    }

    override fun getFragments(): ArrayList<Fragment> {
        return tabFragments
    }

    override fun setTabVisibility(visibility: Int) {
        binding.tabLayoutContainer.visibility = visibility
        // Alpha follows visibility: 1 only for VISIBLE, 0 for both INVISIBLE and GONE.
        binding.tabLayoutContainer.alpha = if (visibility == View.VISIBLE) 1f else 0f
    }

    private fun initPageList() {
        fragments.add(BackupTargetDialog())
        fragments.add(PhotoDirViewFragment())
    }

    private fun initViewPager() {
        binding.mViewPager.apply {
            // Swiping is off, so pages change only from code. A limit of 2 keeps both pages alive.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = object : FragmentPageAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = fragments.size
                // The adapter returns the same prebuilt fragment instance for each position.
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
            b(PageChangeListener())
        }
    }

    /**
     * ViewModelProvider(this) in initView resolves through this store, so AlbumPersonPage is
     * shared with the activity.
     */
    override fun getViewModelStore(): ViewModelStore = requireActivity().viewModelStore

    class PageChangeListener : ViewPager2.g() {
        override fun c(position: Int) {
        }
    }

    private fun initTab() {
        DslTabLayout.h(getTabLayout(), PhotoTabConfig(this))
        // A "jump_date" extra forces the Day tab. Otherwise the saved per-user tab is restored,
        // defaulting to Day.
        if (requireActivity().intent.hasExtra("jump_date")) {
            binding.tabLayout.k(PhotoTimeTab.Day.ordinal, true)
        } else {
            binding.tabLayout.k(AlbumPrefs.getInstance().getInt(UserSession.keyForUser("pic_tab_layout"), PhotoTimeTab.Day.ordinal), true)
        }
    }

    /**
     * Emits GONE to the title UI flow. Does nothing if viewModel or getTitleUi() is null.
     */
    class HideTabEmitter(val fragment: PhotoContainerFragment) {
        suspend operator fun invoke() {
            fragment.viewModel?.getTitleUi()?.flowF?.emit(View.GONE)
        }
    }

    /**
     * Emits VISIBLE to the title UI flow. Does nothing if viewModel or getTitleUi() is null.
     */
    class ShowTabEmitter(val fragment: PhotoContainerFragment) {
        suspend operator fun invoke() {
            fragment.viewModel?.getTitleUi()?.flowF?.emit(View.VISIBLE)
        }
    }
}
