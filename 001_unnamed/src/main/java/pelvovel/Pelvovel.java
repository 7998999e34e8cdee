/*
 * Exposes natively implemented functions as static methods on a class that cannot be instantiated:
 * setters taking strings, two start calls returning a long (one taking a port number, one a socket
 * string), and status, version and stop calls. Loading the class runs a static block that readies
 * Seq before the native _init.
 */
package pelvovel;

import go.Seq;

public abstract class Pelvovel {
    /**
     * The constructor is private and the class is abstract, so no instance can exist and every
     * call goes through the static methods.
     */
    private Pelvovel() {
    }

    public static native long getConnectStatus();

    public static native String getVersion();

    public static native void setLogFile(String str);

    public static native void setLogLevel(String str);

    public static native void setRunId(String str);

    public static native void setServer(String str, long j);

    public static native void setStartIp(String str);

    public static native void setStunRealm(String str);

    public static native void setStunServer(String str);

    public static native void setStunUserName(String str);

    public static native void setToken(String str);

    public static native void setVisitSecretKey(String str);

    public static native void setVisitServer(String str);

    public static native void setVisitorName(String str);

    public static native long startWithPort(long j);

    public static native long startWithSocket(String str);

    public static native void stop();

    private static native void _init();

    static {
        // Calling a static method on Seq forces Seq to load and run its own static setup before
        // _init runs here.
        Seq.touch();
        _init();
    }

    /**
     * This method is empty. Calling it only forces this class to load, which runs the static block
     * above once.
     */
    public static void touch() {
    }
}
