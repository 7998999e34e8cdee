/*
 * Fetches a still image through Glide as a local file and copies it to the given output file. It
 * returns that file's absolute path, or null when the fetch or the copy fails. Glide's
 * submit().get() blocks the calling thread, so this body must not run on the main thread. Each
 * outcome is logged through MotionPhotoPlaybackRequestResolver.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@DebugMetadata(c = "com.welririx.trimphotolib.module.album.localpic.fragment.MotionPhotoPlaybackRequestResolver$downloadStillIfNeeded$2", f = "MotionPhotoPlaybackRequestResolver.kt", l = {}, m = "invokeSuspend")
public final class DownloadStillIfNeeded extends SuspendLambda implements Function2 {
    // Holds the receiver passed to create; invokeSuspend reads it as the CoroutineScope.
    public Object L$0;
    public final Context $context;
    public final MotionPhotoPlaybackRequestResolver.PlaybackRequest.StillRequest $item;
    public final File $file;

    public DownloadStillIfNeeded(Context context, MotionPhotoPlaybackRequestResolver.PlaybackRequest.StillRequest item, File file, Continuation<? super DownloadStillIfNeeded> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
        this.$item = item;
        this.$file = file;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with the same captured context, item and output file for each
        // start, storing the receiver in L$0.
        DownloadStillIfNeeded downloadStillIfNeededCreate = new DownloadStillIfNeeded(this.$context, this.$item, this.$file, (Continuation) continuation);
        downloadStillIfNeededCreate.L$0 = obj;
        return (Continuation<Unit>) (Continuation) downloadStillIfNeededCreate;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DownloadStillIfNeeded) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Object result;
        // Any Throwable from the fetch becomes a Result failure, so it is logged below rather than
        // thrown.
        try {
            result = (File) Glide.with(this.$context.getApplicationContext()).asFile().load(this.$item.sourcePath).submit().get();
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable failure = Result.exceptionOrNull(result);
        if (failure != null) {
            MotionPhotoPlaybackRequestResolver.logMessage("downloadStillIfNeeded fetch failed: " + failure.getMessage());
        }
        String resultPath = null;
        // A failed fetch leaves file null, which skips the copy and returns null.
        File file = (File) (result instanceof Result.Failure ? null : result);
        if (file != null) {
            String sourcePath = file.getAbsolutePath();
            File outputFile = this.$file;
            String targetPath = outputFile.getAbsolutePath();
            boolean copied = false;
            // Copying needs both absolute paths non-empty and the fetched file present; otherwise
            // copied stays false.
            if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(targetPath)) {
                File source = new File(sourcePath);
                if (source.exists()) {
                    File target = new File(targetPath);
                    boolean created;
                    if (!target.exists()) {
                        try {
                            created = target.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An IOException here still counts as created, so the copy is
                            // attempted and any failure is caught below.
                            created = true;
                        }
                    } else {
                        created = true;
                    }
                    if (created) {
                        try {
                            try (FileInputStream input = new FileInputStream(source);
                                    FileOutputStream output = new FileOutputStream(target)) {
                                // Copies in 1024-byte chunks until read returns no more bytes.
                                byte[] buffer = new byte[1024];
                                for (int read = input.read(buffer); read > 0; read = input.read(buffer)) {
                                    output.write(buffer, 0, read);
                                }
                            }
                            // Set only after both streams close without an exception.
                            copied = created;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached when createNewFile returned false, so copied stays false.
                        copied = created;
                    }
                }
            }
            MotionPhotoPlaybackRequestResolver.logMessage("downloadStillIfNeeded copy result: copied=" + copied + ", temp=" + MotionPhotoPlaybackRequestResolver.describeFile(file.getAbsolutePath()) + ", out=" + MotionPhotoPlaybackRequestResolver.describeFile(outputFile.getAbsolutePath()));
            if (copied) {
                resultPath = outputFile.getAbsolutePath();
            }
        }
        MotionPhotoPlaybackRequestResolver.logMessage("downloadStillIfNeeded finish: result=" + MotionPhotoPlaybackRequestResolver.describeFile(resultPath));
        return resultPath;
    }
}
