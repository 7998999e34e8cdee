/*
 * Result listener that hands a mode-change event to the fragment manager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

// Forwards the event's state to the fragment manager.
public final class FragmentRestoreConsumer implements ResultListener {
    public final FragmentManager fragmentManager;

    public FragmentRestoreConsumer(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    public final void accept(Object result) {
        // Any result that is not a ModeChangeEvent throws ClassCastException.
        ModeChangeEvent event = (ModeChangeEvent) result;
        FragmentManager fm = this.fragmentManager;
        // The state goes to s with false only when M returns true. Otherwise the event is ignored.
        if (fm.M()) {
            fm.s(event.state, false);
        }
    }
}
