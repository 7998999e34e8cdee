/*
 * Formats a pair as "key: value"; a null key or value prints as "null".
 */
package unnamed;

public final class PairToStringMapper implements Mapper {
    @Override
    public final Object apply(Object obj) {
        KeyValuePair keyValuePair = (KeyValuePair) obj;
        return keyValuePair.key + ": " + keyValuePair.value;
    }
}
