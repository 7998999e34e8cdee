/*
 * Hands eligible work entries from the database to a list of schedulers. Inside one transaction it
 * reads priority-eligible work and a capped set of eligible work, marks both as
 * schedule-requested, and reads the full eligible set. After the transaction, schedulers with
 * limited slots receive the marked work and all other schedulers receive every eligible entry.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class SchedulerUtils {
    public static final String TAG = WorkLogger.createTag("Schedulers");

    public static void schedule(androidx.work.a configuration, WorkDatabase database, List<WorkScheduler> schedulers) {
        // With a null or empty scheduler list nothing is read or marked.
        if (schedulers != null && schedulers.size() != 0) {
            List<WorkEntry> eligibleWorkForScheduling;
            List<WorkEntry> allEligibleWork;
            WorkEntryDao workEntryDao = database.f();
            database.beginTransaction();

            try {
                List<WorkEntry> priorityWork = workEntryDao.getPriorityEligible();
                // Priority entries are marked before the capped query runs.
                markScheduled(workEntryDao, configuration.c, priorityWork);
                List<WorkEntry> limited = workEntryDao.getEligibleForScheduling(configuration.j);
                markScheduled(workEntryDao, configuration.c, limited);
                // Priority entries are appended to the capped list, so limited schedulers receive
                // both groups.
                limited.addAll(priorityWork);
                allEligibleWork = workEntryDao.getAllEligible();
                // Commits only after every read and mark succeeded; endTransaction in the finally
                // block rolls back otherwise and nothing is scheduled.
                database.setTransactionSuccessful();
                eligibleWorkForScheduling = limited;
            } finally {
                database.endTransaction();

            }
            // Limited schedulers get the limited work, the others get all eligible work.
            if (eligibleWorkForScheduling.size() > 0) {
                WorkEntry[] workDescriptions = eligibleWorkForScheduling.toArray(new WorkEntry[eligibleWorkForScheduling.size()]);

                for (WorkScheduler scheduler : schedulers) {
                    if (scheduler.hasLimitedSlots()) {
                        scheduler.schedule(workDescriptions);
                    }
                }
            }
            if (allEligibleWork.size() > 0) {
                WorkEntry[] workDescriptions = allEligibleWork.toArray(new WorkEntry[allEligibleWork.size()]);

                for (WorkScheduler scheduler : schedulers) {
                    if (!scheduler.hasLimitedSlots()) {
                        scheduler.schedule(workDescriptions);
                    }
                }
            }
        }
    }

    public static void markScheduled(WorkEntryDao workEntryDao, SegmentUtils clock, List list) {
        if (!list.isEmpty()) {
            // One timestamp is taken for the whole batch, so every entry gets the same
            // schedule-requested time.
            long currentTimeMillis = System.currentTimeMillis();
            for (WorkEntry entry : (List<WorkEntry>) list) {
                workEntryDao.markScheduleRequested(currentTimeMillis, entry.id);
            }
        }

    }
}
