package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds the state captured for one view. The values are stored in the {@link #values} member as
 * mappings from {@link String} keys to any kind of Object.
 */
public final class TransitionValues {
    /**
     * The view for which these values are captured.
     */
    @SuppressLint("UnknownNullness")
    public View view;

    /**
     * The captured values, mapping {@link String} keys to any kind of Object.
     */
    public final HashMap values = new HashMap();

    /**
     * The transitions that target the associated view.
     */
    public final ArrayList<Transition2> targetedTransitions = new ArrayList<>();

    @Deprecated
    public TransitionValues() {}

    public TransitionValues(View view) {
        this.view = view;
    }

    /**
     * The view is compared by identity and values by map contents. targetedTransitions is ignored.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues tvOther = (TransitionValues) other;
            return (view == tvOther.view && values.equals(tvOther.values));
        }
        return false;
    }

    /**
     * Dereferences view, so view must be non-null before hashing or printing. The no-arg
     * constructor leaves it null.
     */
    @Override
    public final int hashCode() {
        int result = 31 * view.hashCode();
        result = result + values.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        returnValue += "    values:";
        // Every key in values must be a String, or this cast fails with ClassCastException.
        for (String s : (Set<String>) values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
