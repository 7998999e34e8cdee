/*
 * Handler that exposes a Connection and accepts a ConnectionListener.
 */
package unnamed;

public interface ConnectionHandler extends BaseHandler {
    Connection getConnection();

    void setListener(ConnectionListener listener);
}
