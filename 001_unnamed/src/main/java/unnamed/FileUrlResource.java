/*
 * URL resource backed by a local File, which it uses for streams, modification time and existence.
 * The URL-only constructor first tries the URL as a URI, then a hand-decoded path, then the
 * connection's permission name or the URL's file part. It then matches the inherited path's
 * trailing slash to whether the file is a directory. Equality and hashing use the file, or the
 * path when the file is null.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;
import java.util.Properties;

public final class FileUrlResource extends AbstractUrlResource {
    public static final Logger LOG;
    public File file;

    static {
        Properties properties = LogFactory.properties;
        LOG = LogFactory.getLog(FileUrlResource.class.getName());
    }

    public FileUrlResource(URL url) {
        super(url, null);
        try {
            try {
                file = new File(new URI(url.toString()));
            } catch (URISyntaxException e) {
                throw e;
            } catch (Exception e) {
                // The URI is not usable as a file, so the path is decoded by hand.
                LOG.error(e);
                try {
                    // substring(5) drops the first five characters, the length of a file: prefix,
                    // before the rest is decoded.
                    URI uri = new URI("file:" + UrlUtils.decodePath(url.toString().substring(5)));
                    // A URI with an authority is turned into a //authority path followed by the
                    // URL's encoded file part.
                    if (uri.getAuthority() == null) {
                        file = new File(uri);
                    } else {
                        file = new File("//" + uri.getAuthority() + UrlUtils.encodePath(url.getFile()));
                    }
                } catch (Exception e1) {
                    LOG.error(e1);
                    // As a last resort, the connection is opened and its permission name is used,
                    // or the URL's file part when there is no permission.
                    ensureConnected();
                    Permission permission = this.connection.getPermission();
                    file = new File(permission == null ? url.getFile() : permission.getName());
                }
            }
            // Directories end with a slash, files do not.
            if (file.isDirectory()) {
                if (!path.endsWith("/")) {
                    path = BuilderAppender.append(new StringBuilder(), path, "/");
                }
            } else if (path.endsWith("/")) {
                path = StringUtil.trim(1, 0, path);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This constructor leaves file unset, so equality and hashing fall back to the path.
     */
    public FileUrlResource(URL url, URLConnection uRLConnection) {
        super(url, uRLConnection);
    }

    @Override
    public final InputStream openInputStream() throws FileNotFoundException {
        // FileInputStream throws FileNotFoundException when the file is missing, is a directory or
        // cannot be read.
        return new FileInputStream(this.file);
    }

    @Override
    public final long getLastModified() {
        return this.file.lastModified();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FileUrlResource)) {
            return false;
        }
        File file = ((FileUrlResource) obj).file;
        File file2 = this.file;
        // Equal when both files are null and the paths are equal, or the files are equal.
        if (file2 == null) {
            return file == null && path.equals(((FileUrlResource) obj).path);
        }
        return file2.equals(file);
    }

    @Override
    public final boolean exists() {
        return this.file.exists();
    }

    @Override
    public final int hashCode() {
        File file = this.file;
        return file == null ? path.hashCode() : file.hashCode();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
