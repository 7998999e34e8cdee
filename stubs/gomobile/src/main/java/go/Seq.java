// Stand-in for gomobile's Java runtime class go.Seq (not a Maven artifact; its native side, libgojni, ships inside each gomobile-built AAR and is not here).
package go;

/**
 * The gomobile runtime that the generated bindings (tpps.Tpps, pelvovel.Pelvovel) touch before their own native
 * _init. The real class loads the shared Go library in its static initializer; there is none on this host, so
 * touching it only loads this class, and the bindings' own native methods stay unlinked.
 */
public final class Seq {
    private Seq() {
    }

    /** Makes sure the runtime class is loaded before a binding's native _init runs. */
    public static void touch() {
    }
}
