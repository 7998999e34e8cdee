/*
 * Static helper that flags a JobInfo.Builder's job as important while in the foreground.
 */
package unnamed;

import android.app.job.JobInfo;

public final class JobInfoCompat {
    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
