/*
 * Illegal-state exception that also carries a string error code.
 */
package unnamed

class ErrorCodeException(val errorCode: String, message: String) : IllegalStateException(message)
