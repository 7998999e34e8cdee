/*
 * Creates a new StringBuilder holding the given text; a null text becomes "null".
 */
package unnamed;

public final class StringBuilderFactory {
   public static StringBuilder newBuilder(final String text) {
      return (new StringBuilder()).append(text);
   }
}
