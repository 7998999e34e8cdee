package unnamed

/** Kinds of rows in the photo lists; an adapter's view type is the ordinal. */
enum class ItemType {
    Nomal,
    Header,
    Special,
    PlaceHolder,
}
