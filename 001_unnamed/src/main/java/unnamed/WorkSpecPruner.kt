/*
 * Migration that, in one transaction, deletes workspec rows in states 2, 3 or 5 once their
 * retention has passed, unless a row in another state still depends on them.
 */
package unnamed

class WorkSpecPruner(
    private val clock: SegmentUtils
) : MigrationBase() {

    override fun migrate(db: SupportDatabase) {
        super.migrate(db)
        db.beginTransaction()
        try {
            // E.g. now 1000 and minimum 100 give a cutoff of 900; a row enqueued at 800 with
            // retention 50 (850) is deleted.
            db.execSQL(
                "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < ${clock.now() - RetentionConfig.MIN_RETENTION_DURATION} AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))"
            )
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
