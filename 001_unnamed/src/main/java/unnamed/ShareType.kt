package unnamed

/** Where a selection is shared: to another app on the phone, to other users of the NAS, or as an outside link. */
enum class ShareType {
    OtherApp,
    OtherUser,
    OutLink
}

typealias ShareTarget = ShareType
typealias SelectType = ShareType
