package unnamed

/** What the favourite button of the selection bar offers: removing from favourites when every selected photo is one. */
data class CollectButtonState(val showCancelCollect: Boolean)
