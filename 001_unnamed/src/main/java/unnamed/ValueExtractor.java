/*
 * Extractor that casts its input to ValueHolder and returns its value field.
 */
package unnamed;

public final class ValueExtractor implements Extractor {
    @Override
    public final Object apply(Object t) {
        return ((ValueHolder) t).value;
    }
}
