/*
 * Its value is always the empty string: a returns it, and b throws uz0 for any non-empty input,
 * such as "x".
 */
package unnamed;

/**
 * The extension (EXT) header has no value.
 *
 */
public final class ExtNoValueTag extends Xj2<String> {

    public ExtNoValueTag() {
        a = "";
    }

    @Override
    public final String a() {
        return a;
    }

    @Override
    public final void b(String v) {
        if (v.length() > 0)
            throw new uz0("Invalid EXT header, it has no value: " + v);
    }

}
