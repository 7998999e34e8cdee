/*
 * Looks up features by name and reports whether at least one of them is supported. The first
 * method searches FeatureRegistry.ALL and asks each match directly. The second searches
 * PlatformFeature.ALL and checks each match against a given Context. Both collect every entry
 * whose name equals the argument and return true on the first supported match.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FeatureChecks {
    public static boolean isFeatureSupported(String featureName) {
        FeatureRegistry.Entry firstEntry = Features.FIRST_ENTRY;
        Set unmodifiableSet = Collections.unmodifiableSet(FeatureRegistry.ALL);
        HashSet hashSet = new HashSet();
        Iterator iterator = ((Collection) unmodifiableSet).iterator();
        while (iterator.hasNext()) {
            Feature feature = (Feature) iterator.next();
            if (feature.getName().equals(featureName)) {
                hashSet.add(feature);
            }
        }
        // No entry with this name means the name is unknown, and this throws a RuntimeException
        // instead of returning false, so callers must pass a registered name.
        if (hashSet.isEmpty()) {
            throw new RuntimeException(StringUtil2.concat("Unknown feature ", featureName));
        }
        // Several entries may share one name, and any one of them being supported is enough.
        Iterator matchIterator = hashSet.iterator();
        while (matchIterator.hasNext()) {
            if (((Feature) matchIterator.next()).isSupported()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContextFeatureSupported(Context context, String featureName) {
        FeatureRegistry.Entry firstEntry = Features.FIRST_ENTRY;
        Set unmodifiableSet = Collections.unmodifiableSet(PlatformFeature.ALL);
        HashSet hashSet = new HashSet();
        Iterator iterator = ((Collection) unmodifiableSet).iterator();
        while (iterator.hasNext()) {
            PlatformFeature platformFeature = (PlatformFeature) iterator.next();
            if (platformFeature.name.equals(featureName)) {
                hashSet.add(platformFeature);
            }
        }
        // Same unknown-name rule as above: an unmatched name throws rather than reporting
        // unsupported.
        if (hashSet.isEmpty()) {
            throw new RuntimeException(StringUtil2.concat("Unknown feature ", featureName));
        }
        Iterator matchIterator = hashSet.iterator();
        while (matchIterator.hasNext()) {
            if (((PlatformFeature) matchIterator.next()).isSupported(context)) {
                return true;
            }
        }
        return false;
    }
}
