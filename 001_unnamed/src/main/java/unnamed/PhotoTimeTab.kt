package unnamed

/**
 * The tabs of the Photos page, in tab order: the timeline grouped by year, month or day, and the folder view.
 * The first three share their order with [PhotoGroupMode]; the chosen tab is kept per user ("pic_tab_layout").
 */
enum class PhotoTimeTab {
    Year,
    Month,
    Day,
    Folder
}

/** The Photos page as the timeline asks it for its tab bar. */
typealias MainTabHost = TabLayoutHost
