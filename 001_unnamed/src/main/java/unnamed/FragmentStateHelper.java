/*
 * Abstract FragmentException subtype that passes its fragment and message straight to the parent.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentStateHelper extends FragmentException {
    public FragmentStateHelper(Fragment fragment, String message) {
        super(fragment, message);
    }
}
