/*
 * Holds Kotlin's Int min and max functions as private function references.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

object MathRefs {

    private val kotlinMin: (Int, Int) -> Int = ::min
    private val kotlinMax: (Int, Int) -> Int = ::max

}
