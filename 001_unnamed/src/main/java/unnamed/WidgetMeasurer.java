/*
 * Measures widgets through one shared MeasureState. measure copies a widget's behaviours and size
 * into the state, lets the measurer fill the measured values, and writes them back to the widget.
 * applyMeasuredSize resizes a layout with d0 and e0 zeroed during the resize.
 * collectMatchConstraintWidgets gathers the children with a MATCH_CONSTRAINT dimension.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class WidgetMeasurer {
    public final ArrayList<OI> matchConstraintWidgets = new ArrayList<>();
    public final MeasureState measureState = new MeasureState();
    public final PI container;

    public WidgetMeasurer(PI container) {
        this.container = container;
    }

    /**
     * The single MeasureState is overwritten on each call, so values read from it are valid only
     * until the next measure.
     */
    public final boolean measure(int measureType, Measurer measurer, OI widget) {
        OI.b[] behaviors = widget.U;
        int[] constraints = widget.t;
        MeasureState state = measureState;
        state.horizontalBehavior = behaviors[0];
        state.verticalBehavior = behaviors[1];
        state.width = widget.r();
        state.height = widget.l();
        state.needsRemeasure = false;
        state.measureType = measureType;
        OI.b currentHorizontal = state.horizontalBehavior;
        OI.b matchConstraint = OI.b.MATCH_CONSTRAINT;
        int horizontalMatch = currentHorizontal == matchConstraint ? 1 : 0;
        int verticalMatch = state.verticalBehavior == matchConstraint ? 1 : 0;
        // Both checks use the same widget.Y, and the override below applies only when the matching
        // constraint entry equals 4.
        int horizontalRatio = horizontalMatch != 0 && widget.Y > 0.0F ? 1 : 0;
        int verticalRatio = verticalMatch != 0 && widget.Y > 0.0F ? 1 : 0;
        // Example: horizontal MATCH_CONSTRAINT, Y of 1.5 and t[0] of 4 give a FIXED horizontal
        // behaviour, while the vertical behaviour stays as read.
        if (horizontalRatio != 0 && constraints[0] == 4) {
            state.horizontalBehavior = OI.b.FIXED;
        }
        if (verticalRatio != 0 && constraints[1] == 4) {
            state.verticalBehavior = OI.b.FIXED;
        }
        ((ConstraintLayout.c_2) measurer).b(widget, state);
        widget.P(state.measuredWidth);
        widget.M(state.measuredHeight);
        widget.E = state.hasBaseline;
        widget.J(state.baseline);
        state.measureType = 0;
        // needsRemeasure was reset to false above, so true means the measurer asked for it during
        // this call.
        return state.needsRemeasure;
    }

    public final void applyMeasuredSize(PI layout, int left, int width, int height) {
        int savedD0 = layout.d0;
        int savedE0 = layout.e0;
        layout.d0 = 0;
        layout.e0 = 0;
        layout.P(width);
        layout.M(height);
        // A saved negative value is restored as 0, so -5 becomes 0 and 12 stays 12.
        if (savedD0 < 0) {
            layout.d0 = 0;
        } else {
            layout.d0 = savedD0;
        }
        if (savedE0 < 0) {
            layout.e0 = 0;
        } else {
            layout.e0 = savedE0;
        }
        PI container = this.container;
        // x0 is set on the holder's own container rather than on the layout argument.
        container.x0 = left;
        container.S();
    }

    public final void collectMatchConstraintWidgets(PI layout) {
        ArrayList<OI> list = matchConstraintWidgets;
        list.clear();
        // The size is read once, so the loop assumes u0 does not change while it runs.
        int size = layout.u0.size();
        for (int index = 0; index < size; index++) {
            OI widget = layout.u0.get(index);
            OI.b[] behaviors = widget.U;
            OI.b horizontal = behaviors[0];
            OI.b matchConstraint = OI.b.MATCH_CONSTRAINT;
            if (horizontal == matchConstraint || behaviors[1] == matchConstraint) {
                list.add(widget);
            }
        }
        layout.w0.b_3 = true;
    }

    public static final class MeasureState {
        public OI.b horizontalBehavior;
        public OI.b verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int baseline;
        public boolean hasBaseline;
        public boolean needsRemeasure;
        public int measureType;
    }

    public interface Measurer {}
}
