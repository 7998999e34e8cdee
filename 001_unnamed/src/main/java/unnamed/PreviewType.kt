package unnamed

/** The screen a photo preview was opened from. */
enum class PreviewType {
    PIC,
    ALBUM,
    DATE_ALBUM,
    BABY_ALBUM,
    PERSON,
    SEARCH,
    AI_SEARCH,
    COLLECT,
    RECENTADD,
    RECYCLENBIN,
    SIMILAR_MERGE,
    DIRVIEW,
}
