/*
 * Accepts two arguments of any type, ignores both, and returns Unit.
 */
package unnamed

internal fun noOpFunction2(_arg1: Any?, _arg2: Any?) = Unit
