// Stand-in for gomobile's Java runtime class go.Seq (not a Maven artifact; its native side, libgojni, ships inside each gomobile-built AAR and is not here: stubs/gojni stands in for it).
package go;

/**
 * The gomobile runtime that the generated bindings (tpps.Tpps, pelvovel.Pelvovel) touch before their own native
 * _init. Like the real class, it loads the shared library libgojni in its static initializer (the stand-in built
 * from stubs/gojni); where it is not on the library path, the bindings' own native methods stay unlinked.
 */
public final class Seq {
    static {
        try {
            System.loadLibrary("gojni");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("go.Seq: libgojni is not on java.library.path: " + e.getMessage());
        }
    }

    private Seq() {
    }

    /** Makes sure the runtime class is loaded before a binding's native _init runs. */
    public static void touch() {
    }
}
