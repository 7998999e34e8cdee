/*
 * Contract for a layout participant that can be attached, copied, laid out, invalidated and
 * released, and that notifies a single listener.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Renderer extends LayoutParticipant {
    void setListener(Function1<? super Renderer, Unit> listener);

    boolean isAttached();

    Renderer copy();

    void requestLayout();

    LayoutTracker getLayoutState();

    MeasureResult getMeasurements();

    void invalidateState();

    void release();
}
