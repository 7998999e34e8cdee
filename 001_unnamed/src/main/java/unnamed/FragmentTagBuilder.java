/*
 * Joins a string, the fragment's toString() text and a second string, with no separators.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTagBuilder {
    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }
}
