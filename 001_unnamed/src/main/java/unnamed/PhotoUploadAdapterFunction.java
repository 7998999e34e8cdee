/*
 * Adapts a two-argument function call to enqueueNewBackupTasks, casting the first argument to a
 * List and the second to a Boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import com.welririx.trimphotolib.backup.data.gateway.PhotoUploadGatewayAdapter;

import java.util.List;

public final class PhotoUploadAdapterFunction implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return PhotoUploadGatewayAdapter.enqueueNewBackupTasks((List) obj,
                (Boolean) obj2);
    }
}
