/*
 * Handles the result of an upload-notice request for one AlbumRef. On success it completes the
 * upload through the BackupUploadMonitor. It may then record the backup time and continue the
 * backup rule, resumes the continuation with true and reports a successful UploadedPostResult. On
 * failure it logs the record's keys with the result, resumes with false and reports a failed
 * UploadedPostResult.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.welririx.trimphotolib.bean.UploadNoticeResult;
import com.welririx.trimphotolib.bean.UploadedPostResult;

import java.util.List;
import java.util.Map;

public final class UploadCompletionHandler implements Function1 {
    public final BackupUploadMonitor service;
    public final AlbumRef uploadRecord;
    public final xH1 continuation;
    public final OnUploadSuccess callback;
    public final CleanupTask cleanup;
    public final boolean refreshAfterSuccess;

    public UploadCompletionHandler(BackupUploadMonitor uploadNoticeService, AlbumRef photoEntity, xH1 continuation, OnUploadSuccess uploadBlock, CleanupTask onCleanup, boolean refreshAfterSuccess) {
        this.service = uploadNoticeService;
        this.uploadRecord = photoEntity;
        this.continuation = continuation;
        this.callback = uploadBlock;
        this.cleanup = onCleanup;
        this.refreshAfterSuccess = refreshAfterSuccess;
    }

    @Override
    public final Object invoke(Object obj) {
        UploadNoticeResult uploadNoticeResult = (UploadNoticeResult) obj;

        // Only the first list entry is checked. A list with error codes [0, 5] counts as success,
        // and [3, 0] counts as failure.
        Boolean success = (uploadNoticeResult != null && !uploadNoticeResult.getList().isEmpty() && ((UploadNoticeResult.UploadFile) uploadNoticeResult.getList().get(0)).getErrorCode() == 0) ? true : false;

        UploadedPostResult uploadedPostResult;
        if (success) {

            this.service.completeUpload(this.uploadRecord, this.cleanup);

            if (this.refreshAfterSuccess) {

                // The value from currentDate is passed straight into saveBackupLastTime. Both this
                // and the rule continuation run only when refreshAfterSuccess is true.
                this.service.saveBackupLastTime.invoke(this.service.currentDate.invoke());

                this.service.saveBackupRuleContinue.invoke();
            }

            // The continuation is resumed before the callback hears of the result, in both
            // branches.
            this.continuation.resumeWith(true);
            uploadedPostResult = new UploadedPostResult(true, null, null, 6, null);
            this.callback.invoke(new Result<>(uploadedPostResult));

        } else {

            LogTipHandler logTipHandler = this.service.log;
            // Each record field is read null-safely, so a null uploadRecord still logs, showing
            // null for every key.
            String localId = this.uploadRecord != null ? uploadRecord.localId : null;

            Integer status = this.uploadRecord != null ? uploadRecord.status : null;

            String uniqueKey = this.uploadRecord != null ? uploadRecord.uniqueKey : null;

            String cacheKey = this.uploadRecord != null ? UploadUtilsKt.getCacheKey(this.uploadRecord) : null;

            Map<String, Object> extra = this.uploadRecord != null ? uploadRecord.extra : null;

            logTipHandler.invoke("PhotoUploadCompletionService", "[BackupNoticeDebug] uploadNoticeBusinessFail localId=" + localId + ", status=" + status + ", uniqueKey=" + uniqueKey + ", getUniqueKey=" + cacheKey + ", extra=" + extra + ", result=" + uploadNoticeResult);

            this.continuation.resumeWith(false);

            Object firstOrNull = null;
            if (uploadNoticeResult != null) {
                List<UploadNoticeResult.UploadFile> list = uploadNoticeResult.getList();
                if (list != null) {

                    firstOrNull = bE.I(list);
                }
            }

            UploadNoticeResult.UploadFile uploadFile = (UploadNoticeResult.UploadFile) firstOrNull;

            // errCode stays null when the result is null, its list is null, or no entry comes
            // back.
            Long errCode = null;
            if (uploadFile != null) {
                errCode = (long) uploadFile.getErrorCode();
            }

            // The failure result carries 200L together with the entry's error code, widened from
            // int to long. For example, a code of 3 gives 3L.
            uploadedPostResult = new UploadedPostResult(false, 200L, errCode);
            this.callback.invoke(new Result<>(uploadedPostResult));
        }

        return Unit.INSTANCE;
    }
}
