/*
 * Passes a NetworkRequest to setRequiredNetwork on the given JobInfo.Builder.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobNetworkHelper {
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest other) {
        builder.setRequiredNetwork(other);
    }
}
