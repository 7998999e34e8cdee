package unnamed

/** The timeline's grouping (year, month, day) under the name PhotoInteractionLayout uses. */
typealias DateMode = PhotoGroupMode
