package unnamed

import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView

/** Toggles one media row's selection from its image's check mark. */
class MediaSelectClickListener(private val adapter: GroupedMediaAdapter, private val row: GalleryItem.Media) : GallerySimpleImageView.OnSelectClickListener {
    override fun onSelect() {
        adapter.onMediaSelectClick(row)
    }
}
