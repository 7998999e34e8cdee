package unnamed

import android.widget.ImageView

/** Loads [url] (a path or an address) into this view. */
fun ImageView.loadImage(url: String?) = ImageLoader.load(this, url)
