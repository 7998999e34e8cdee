/*
 * An Error with a message; the second constructor ignores its Int argument.
 */
package unnamed

class FatalAppError : Error {
    constructor(message: String) : super(message)
    constructor(message: String?, ignored: Int) : super(message)
}
