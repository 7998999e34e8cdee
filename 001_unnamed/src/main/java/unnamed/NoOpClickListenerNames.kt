package unnamed

/** The pressed-look views' names for [NoOpClickListener] (a click listener only makes them clickable). */
typealias DefaultClickListener = NoOpClickListener
typealias EmptyClickListener = NoOpClickListener
