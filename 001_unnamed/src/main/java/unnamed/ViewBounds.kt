package unnamed

/** The picture preview's name for a float rect (left, top, width, height). */
typealias ViewBounds = SharedElementBounds
