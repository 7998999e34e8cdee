/*
 * Declares a lookup of an OY by string key, plus a name.
 */
package unnamed;

public interface LookupSource {
    OY find(String key);

    String getName();
}
