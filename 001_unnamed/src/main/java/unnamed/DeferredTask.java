package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import com.google.android.material.textfield.TextInputLayout;
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView;

import java.nio.MappedByteBuffer;

/**
 * Runs one deferred action chosen by kind. The payload type must match: 0 a font loader, 1 a
 * RecycleBinView, any other value a TextInputLayout.
 */
public final class DeferredTask implements Runnable {

    public DeferredTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // load the emoji font and hand the resulting metadata to the waiting callback
                androidx.emoji2.text.g.b loader = (androidx.emoji2.text.g.b) this.payload;
                Object lock;
                // Stops early if the callback has been cleared; the check runs under the loader's
                // lock.
                synchronized (lock = loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }

                try {
                    FontRequestResult result = loader.c();
                    int resultCode = result.resultCode;
                    androidx.emoji2.text.h repo;
                    if (resultCode == 2) {
                        Object retryLock;
                        synchronized (retryLock = loader.d) {
                        }
                    }

                    // Any non-zero result code fails the load and reaches the error callback
                    // below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ')');
                    } else {
                        try {
                            int traceLevel = TraceConstants.traceLevel;
                            // Trace sections are closed in finally blocks, so they stay balanced
                            // even when loading throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            androidx.emoji2.text.g.a helper = loader.c;
                            Context context = loader.a;
                            helper.getClass();
                            FontRequestResult[] fonts = new FontRequestResult[]{result};
                            Typeface typeface = TypefaceLoader.IMPL.createTypeface(context, fonts, 0);
                            MappedByteBuffer buffer = FontFileLoader.mapFile(loader.a, result.uri);
                            // Both the typeface and the mapped file are required; either missing
                            // fails the load.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }

                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                repo = new androidx.emoji2.text.h(typeface, MetadataParser.read(buffer));
                            } finally {
                                int innerTraceLevel = TraceConstants.traceLevel;
                                Trace.endSection();
                            }

                        } finally {
                            int outerTraceLevel = TraceConstants.traceLevel;
                            Trace.endSection();
                        }

                        // The callback is read again under the lock, since it may have been
                        // cleared while loading.
                        synchronized (loader.d) {
                            androidx.emoji2.text.d.i loaderCallback = loader.h;
                            if (loaderCallback != null) {
                                loaderCallback.b(repo);
                            }
                        }
                        // loader.b() runs after both the success and the failure path.
                        loader.b();

                    }
                } catch (Throwable error) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.d.i loaderCallback = loader.h;
                        if (loaderCallback != null) {
                            loaderCallback.a(error);
                        }
                    }
                    loader.b();
                }

                return;
            case 1:
                RecycleBinView.attachPlaceholder((RecycleBinView) this.payload);
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                ((TextInputLayout) this.payload).g_3.requestLayout();
        }
    }

    public final Object payload;
    public final int kind;
}
