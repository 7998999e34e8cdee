/*
 * Handles taps on album detail items. Missing or non-normal items are ignored, and in select mode
 * a tap toggles selection. Otherwise a preview dialog opens at the tapped position over a copy of
 * the adapter's items, and the app bar then collapses.
 */
package unnamed

import android.view.View

class PhotoAlbumItemClickListener(
    private val fragment: NormalAlbumDetailFragment
) : BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        if (fragment.adapter?.getItem(position)?.itemType != ItemType.Nomal) return
        if (fragment.selectMode) {
            fragment.adapter?.toggleSelection(position)
            return
        }
        // Taps while the list is refreshing are dropped before any dialog is built.
        if (fragment.binding.refreshView.isRefreshing) return
        val album = fragment.viewModel.album ?: return
        val albumId = album.albumId.toString()
        // The dialog holder and the loader each get their own copy of the list, so later adapter
        // changes do not reach them.
        val photos = fragment.adapter?.items?.toMutableList() ?: mutableListOf()
        val photoListener = AlbumPhotoDetailLoader().apply {
            albumKey = fragment.sortField
            this.albumId = fragment.sortOrder
            this.photos = ArrayList(photos)
        }
        PhotoPreviewDialog(
            fragment.requireActivity(),
            DraggablePhotoHolder(
                position,
                photos,
                description = albumId,
                listener = photoListener,
                callback = fragment,
                mediaType = PreviewType.ALBUM
            )
        ).apply {
            photoActionListener = fragment.photoChangeListener
        }.show(fragment.childFragmentManager, "preview")
        fragment.binding.appBar.setExpanded(false, true)
    }
}
