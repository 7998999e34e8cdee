// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the service ids of a media renderer.
package unnamed;

public final class ServiceIds {
    public static final String AV_TRANSPORT = "AVTransport";
    public static final String RENDERING_CONTROL = "RenderingControl";
    public static final String CONTENT_DIRECTORY = "ContentDirectory";

    private ServiceIds() {
    }
}
