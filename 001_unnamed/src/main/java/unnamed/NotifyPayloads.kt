package unnamed

/** The part of a person cell to rebind: its face, the overlays of the current mode, its check mark, or all of them plain. */
enum class NotifyPayloads {
    Notify_Image,
    Notify_Normal,
    Notify_MergeMode,
    Notify_MergeCheck,
    Notify_VisibleMode,
    Notify_VisibleCheck
}

/** The persons page names the payloads by this name. */
typealias PersonPayload = NotifyPayloads
