/*
 * Keeps a list of TrimPathContent items and trims a path with each visible one, walking from the
 * last item to the first and skipping nulls.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;

public final class PathAnimator {
    public final ArrayList items = new ArrayList<>();

    public final void applyTo(Path path) {
        ArrayList arrayList = this.items;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            TrimPathContent content = (TrimPathContent) arrayList.get(size);
            ThreadLocal threadLocal = PathTrimUtils.pathCache;
            if (content != null && !content.hidden) {
                // Start and end are divided by 100 and the offset by 360, so 50 and 90 become 0.5
                // and 0.25.
                PathTrimUtils.applyTrim(path, content.start.getFloatValue() / 100.0f, content.end.getFloatValue() / 100.0f, content.offset.getFloatValue() / 360.0f);
            }
        }
    }
}
