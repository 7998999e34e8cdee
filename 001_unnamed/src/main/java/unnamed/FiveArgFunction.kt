package unnamed

/** A function of five arguments, as the gallery's photo-detail requests take it (offset, limit, start, end, items). */
typealias FiveArgFunction<P1, P2, P3, P4, P5, R> = (P1, P2, P3, P4, P5) -> R
