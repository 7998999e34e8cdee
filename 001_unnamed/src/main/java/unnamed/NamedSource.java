/*
 * BaseSource subclass that adds nothing and passes its string to the superclass.
 */
package unnamed;

public final class NamedSource extends BaseSource{

    public NamedSource(String string) {
        super(string);
    }
}
