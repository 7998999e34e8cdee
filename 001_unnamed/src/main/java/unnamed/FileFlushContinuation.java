/*
 * Coroutine body that flushes one captured output stream, pushing any buffered bytes to the file.
 * The coroutine runtime calls create for a fresh instance bound to a new continuation, and invoke
 * runs that instance at once. The body never suspends, so it completes in a single invokeSuspend
 * call.
 */
package unnamed;

import java.io.FileOutputStream;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.lorviro.native_download.TrimNativeDownloadPlugin$performFileWrite$5", f = "TrimNativeDownloadPlugin.kt", l = {}, m = "invokeSuspend")
public final class FileFlushContinuation extends SuspendLambda implements Function2 {
    // The stream to flush, captured when the lambda is built and shared by every copy made through
    // create.
    public final FileOutputStream $stream;

    public FileFlushContinuation(FileOutputStream fileOutputStream, Continuation<? super FileFlushContinuation> continuation) {
        // Arity 2 matches the Function2 pair of coroutine scope and continuation.
        super(2, (Continuation) continuation);
        this.$stream = fileOutputStream;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call builds a new instance around the same stream, so one lambda object can be
        // started more than once.
        return (Continuation<Unit>) (Continuation) new FileFlushContinuation(this.$stream, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FileFlushContinuation) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows a failure handed in from a previous step before any flushing is done.
            ResultKt.throwOnFailure(obj);
            this.$stream.flush();
            return Unit.INSTANCE;
        } catch (Throwable e) {
            // An IOException from flush escapes unchanged rather than wrapped, even though
            // invokeSuspend declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
