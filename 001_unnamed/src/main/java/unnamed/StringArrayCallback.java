/*
 * Binder interface whose single callback receives a string array and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface StringArrayCallback extends IInterface {

    void onStringsReceived(String[] value) throws RemoteException;
}
