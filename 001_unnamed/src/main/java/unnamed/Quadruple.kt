package unnamed

/** Four values that travel together. */
data class Quadruple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
