/*
 * Adapts ValueConverter.convert to a Function1 so it can be passed as a lambda.
 */
package unnamed

object ConvertLambda : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? {
    return ValueConverter.convert(it)
  }
}
