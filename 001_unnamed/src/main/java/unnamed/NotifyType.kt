package unnamed

/** Payloads of partial list-item refreshes: each names the part of an item view to bind again. */
enum class NotifyType {
    Notify_Normal,
    Notify_Image,
    Notify_Check,
    Notify_IS_SelectMode,
    Notify_Collect,
    Notify_Download,
    Notify_Status,
    Notify_Refresh,
    Notify_Flag,
    Notify_Cover,
}
