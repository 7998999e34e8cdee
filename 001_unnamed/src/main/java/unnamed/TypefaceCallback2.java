/*
 * Delivers a typeface to a consumer unless cancelled is set. b forwards the typeface it receives.
 * a ignores its int and delivers the typeface given at construction.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback2 extends pp1 {

    public final Typeface typeface;
    public final TypefaceConsumer callback;
    public boolean cancelled;

    public interface TypefaceConsumer {
        void onTypefaceReady(Typeface typeface);
    }

    public TypefaceCallback2(TypefaceConsumer typefaceConsumer, Typeface typeface) {
        this.typeface = typeface;
        this.callback = typefaceConsumer;
    }


    @Override
    public final void b(Typeface typeface, boolean z) {
        if (this.cancelled) {
            return;
        }
        this.callback.onTypefaceReady(typeface);
    }

    @Override
    public final void a(int i) {
        if (this.cancelled) {
            return;
        }
        this.callback.onTypefaceReady(this.typeface);
    }
}
