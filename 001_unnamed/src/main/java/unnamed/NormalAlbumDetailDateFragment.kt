package unnamed

/** The date album's detail page, under the name its observers use. */
typealias NormalAlbumDetailDateFragment = DateAlbumDetailFragment
