package unnamed

/** Which album page a list shows: the user's albums, the albums the user shares, the albums shared to the user. */
enum class AlbumType {
    Album,
    MineShare,
    ToMeShare
}

typealias AlbumPageType = AlbumType
typealias AlbumListType = AlbumType

/** The album list page under the other names its observers give it. */
typealias BaseAlbumFragment<VB, VM> = AlbumListFragment<VB, VM>
typealias ShareToMeFragment = ShareAlbumFragment
