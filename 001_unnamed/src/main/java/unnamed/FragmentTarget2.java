/*
 * Final subclass passing its fragment and string unchanged to FragmentTargetBase.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTarget2 extends FragmentTargetBase {
    public FragmentTarget2(Fragment fragment, String str) {
        super(fragment, str);
    }
}
