package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.content.Context;

import java.util.UUID;

public final class WorkStatusFetcher implements Function0 {
    public final Context context;
    public final UUID workId;

    public WorkStatusFetcher(Context context, UUID workId) {
        this.context = context;
        this.workId = workId;
    }

    @Override
    public final Object invoke() {
        // The value read through get() is discarded; the method always returns Unit.INSTANCE.
        Rw2.c(this.context).a(workId).d.get();
        return Unit.INSTANCE;
    }
}
