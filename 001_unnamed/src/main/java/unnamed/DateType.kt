package unnamed

/** The gallery's grouping (year, month, day) under the name the gallery views use. */
typealias DateType = PhotoGroupMode
