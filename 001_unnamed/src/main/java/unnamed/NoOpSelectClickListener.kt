package unnamed

import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView

/** Stands on a recycled holder's image so a tap there selects nothing. */
class NoOpSelectClickListener : GallerySimpleImageView.OnSelectClickListener {
    override fun onSelect() = Unit
}
