package unnamed;

import java.net.InetAddress;
import java.util.List;

/**
 * Client contract for record lookup by address, request sending, listener registration, a running
 * check and shutdown; each method can throw NetworkException.
 */
public interface NetworkClient {
    List<NetworkRecord> lookupRecords(InetAddress inetAddress) throws NetworkException;

    boolean isRunning() throws NetworkException;

    NetworkResponse sendRequest(NetworkRequest request) throws NetworkException;

    void setListener(NetworkListener listener) throws NetworkException;

    void shutdown() throws NetworkException;
}
