/*
 * When its condition is absent or true, settles an upload status in the photo upload helper's
 * cache store and reports whether a record was found. It builds a cache key from the status's
 * local id and its modifyStamp extra. It then passes that key, the local id and the timestamp to
 * settle. A non-null result makes the return value true. A tracked result also hands a
 * RecordAutomaticSettledSuspendLambda for the helper's scope to ww.c.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.bean.UploadStatus;

import java.util.Map;

public final class UploadCheckAction implements Function0 {
    public final Function0 condition;
    public final UploadStatus uploadStatus;
    public final Long timestamp;

    public UploadCheckAction(Function0 condition, UploadStatus uploadStatus, Long timestamp) {
        this.condition = condition;
        this.uploadStatus = uploadStatus;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        boolean irrelevant = false;
        Function0 condition = this.condition;
        if (condition == null || ((Boolean) condition.invoke()).booleanValue()) {
            PhotoUploadHelper instance = PhotoUploadHelper.INSTANCE;
            BackupManager.INSTANCE.getClass();

            UploadStatus status = uploadStatus;
            String localId = status.getLocalId();
            String cacheKey = null;
            // A key forms only when both parts are present and non-blank; e.g. id "42" and stamp
            // "9" give "42_9". Otherwise settle receives a null key.
            if (localId != null) {
                String validatedId = StringUtils2.isBlank(localId) ? null : localId;
                if (validatedId != null) {
                    Map<String, String> extraInfo = status.getExtraInfo();
                    if (extraInfo != null) {
                        String modifyStamp = extraInfo.get("modifyStamp");
                        if (modifyStamp != null) {
                            String validatedStamp = StringUtils2.isBlank(modifyStamp) ? null : modifyStamp;
                            if (validatedStamp != null) {
                                cacheKey = StringJoiner.join(validatedId, "_", validatedStamp);
                            }
                        }
                    }
                }
            }

            String localId1 = status.getLocalId();
            instance.getClass();
            // The raw local id is passed here even when it was blank and so left out of the key.
            CacheStore.CacheLookupResult result = PhotoUploadHelper.cacheStore.settle(cacheKey, localId1, timestamp, null);
            if (result != null) {
                if (result.wasTracked) {
                    ScopeHolder scopeHolder = PhotoUploadHelper.scopeHolder;
                    ww.c(scopeHolder.scope, null, null, new RecordAutomaticSettledSuspendLambda(scopeHolder, null), 3);
                }
                irrelevant = true;
            }
        }

        // False when the condition returns false or settle finds nothing; true only when settle
        // returns a result.
        return irrelevant;
    }
}
