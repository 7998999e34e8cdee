package unnamed;

import java.net.URI;
import java.util.logging.Logger;

/**
 * Holds an icon's MIME type, pixel width and height, color depth and URI, plus a settable
 * imageResource reference that the constructor does not set.
 */
public final class IconInfo {
    public static final Logger logger = Logger.getLogger(DeviceIcon.class.getName());
    public DlnaDevice imageResource;
    public final int colorDepth;
    public final int height;
    public final MimeType mimeType;
    public final URI uri;
    public final int width;

    public IconInfo(MimeType mimeType, int width, int height, int colorDepth, URI uri) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.uri = uri;
    }

    @Override
    public final String toString() {
        // Width 48 and height 32 give "Icon(48x32, MIME: ", then the MIME type's string, ") " and
        // the URI.
        return "Icon(" + this.width + "x" + this.height + ", MIME: " + this.mimeType + ") " + this.uri;
    }
}
