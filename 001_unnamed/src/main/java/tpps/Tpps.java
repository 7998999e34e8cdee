/*
 * Static native bindings with no instances. Loading the class runs Seq.touch() and then _init(),
 * and touch() exists only to trigger that load.
 */
package tpps;

import go.Seq;

public abstract class Tpps {
    private Tpps() {
    }

    public static native String applyConfigJSON(String str);

    public static native long getConnectStatus();

    public static native String getVersion();

    public static native long startWithPort(long j);

    public static native long startWithSocket(String str);

    public static native void stop();

    private static native void _init();

    static {
        Seq.touch();
        _init();
    }

    public static void touch() {
    }
}
