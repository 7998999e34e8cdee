package unnamed

/** Image or video, by the name the motion photo probes give it. */
typealias MediaType2 = LocalMediaType
