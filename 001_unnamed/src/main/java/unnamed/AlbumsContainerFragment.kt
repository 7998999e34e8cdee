package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.welririx.libframework.framework.base.BaseVMFragment
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentAlbumsCollectionBinding
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

/**
 * The Albums tab of the photo library: three album lists under a tab bar, the user's albums, the albums the user
 * shares and the albums shared with the user. The tabs and the pager follow each other.
 */
class AlbumsContainerFragment : BaseVMFragment<FragmentAlbumsCollectionBinding, BaseViewModel>() {

    /** The user's own albums; the title bar's add button creates one here. */
    var albumFragment = AlbumFragment()
        private set

    var fragments: List<AlbumListFragment<FragmentBaseAlbumBinding, ShareViewModel>> =
        listOf(albumFragment, MineShareAlbumFragment(), ShareAlbumFragment())
        private set

    /** The page shown now. */
    var currentPosition = 0

    val currentIndex: Int get() = currentPosition

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation the pager's pages are restored by the child fragment manager, so reuse them.
        val restored = childFragmentManager.fragments
        albumFragment = restored.filterIsInstance<AlbumFragment>().firstOrNull() ?: albumFragment
        fragments = listOf(albumFragment, restored.filterIsInstance<MineShareAlbumFragment>().firstOrNull() ?: fragments[1],
            restored.filterIsInstance<ShareAlbumFragment>().firstOrNull() ?: fragments[2])
        val labels = listOf(R.string.album_collections, R.string.share_mine, R.string.share_other)
        val tabs = binding.tabLayout
        for (label in labels) {
            tabs.addView(TextView(requireContext()).apply {
                text = getString(label)
                gravity = Gravity.CENTER
                val padding = DensityUtils.dp2px(requireContext(), 12f)
                setPadding(padding, padding, padding, padding)
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        tabs.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndex, _, _ ->
                if (binding.mViewPager.currentItem != selectIndex) binding.mViewPager.setCurrentItem(selectIndex, false)
            }
        }
        binding.mViewPager.apply {
            offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                override fun getItemCount(): Int = fragments.size
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    if (tabs.currentItemIndex != position) tabs.setCurrentItem(position)
                }
            })
        }
        tabs.setCurrentItem(0)
    }
}
