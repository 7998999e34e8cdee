package unnamed

/** The dynamic range of a video or of what the device can show, lowest first (the order is compared). */
enum class ColorType {
    SDR, HDR, Dolby8, Dolby5
}
