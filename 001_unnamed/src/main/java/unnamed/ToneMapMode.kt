package unnamed

/** How a video's colours are mapped for the display: not at all, down to SDR, or Dolby Vision to HDR. */
enum class ToneMapMode {
    NoMap, MapToSdr, MapToHdr
}
