/*
 * Holds one loaded animation: its frame range and frame rate, its layers with an id lookup, its
 * image assets, fonts, characters, markers and precomps, plus a set of warnings collected while
 * loading. Callers read the duration from the frame fields, fetch images rescaled to the current
 * display density, and look up markers by name. The scale field is shared between getImages calls:
 * it remembers the density the assets were last sized for, so rescaling happens again only when
 * the density differs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AnimationComposition {
    public HashMap characters;
    public float endFrame;
    public HashMap fonts;
    public float frameRate;
    public boolean hasDependencies;
    public HashMap imageAssets;
    public float scale;
    public ArrayList markers;
    public SparseObjectArray<Precomp> precomps;
    public float startFrame;
    public Rect bounds;
    public ArrayList layers;
    public LongKeyedArray<LayerModel> layersById;
    public final FrameTimingTracker performanceTracker = new FrameTimingTracker();
    /**
     * Being a set, each warning text is stored once even if it is added many times.
     */
    public final HashSet<String> warnings = new HashSet<>();
    public int revision = 0;

    /**
     * Each call is logged, including repeats, but the warning set keeps only one copy of each
     * text.
     */
    public final void addWarning(String str) {
        WarningLog.warn(str);
        this.warnings.add(str);
    }

    // Duration in milliseconds, truncated to whole milliseconds.
    public final float getDuration() {
        // Example: frames 0 to 45 at 30 frames per second gives 1.5 s, which is 1500 ms; frames 0
        // to 1 at 60 fps gives 16.67 ms, which becomes 16.
        return (long) ((this.endFrame - this.startFrame) / this.frameRate * 1000.0f);
    }

    // Rescales the image assets whenever the display density changed since the last call.
    public final Map<String, ImageAsset> getImages() {
        float density = ScreenMetrics.densityScale();
        if (density != this.scale) {
            for (Map.Entry entry : (Set<Map.Entry>) this.imageAssets.entrySet()) {
                HashMap map = this.imageAssets;
                String key = (String) entry.getKey();
                ImageAsset value = (ImageAsset) entry.getValue();
                // The factor is old scale over new density. Example: assets sized at scale 2 on a
                // density-3 screen give 2/3, so a 300×150 asset becomes 200×100.
                float f = this.scale / density;
                int i = (int) (value.width * f);
                int i2 = (int) (value.height * f);
                ImageAsset scaled = new ImageAsset(i, value.id, i2, value.fileName, value.directory);
                Bitmap bitmap = value.bitmap;
                if (bitmap != null) {
                    // Only assets with a loaded bitmap get a scaled copy; the others are replaced
                    // with resized metadata and no bitmap.
                    scaled.bitmap = Bitmap.createScaledBitmap(bitmap, i, i2, true);
                }
                // Putting a value under a key that already exists replaces the entry in the same
                // map that the loop is walking.
                map.put(key, scaled);
            }
        }
        // Recording the density here means the next call rescales only if the density changes
        // again.
        this.scale = density;
        return this.imageAssets;
    }

    public final FrameMarker getMarker(String str) {
        int size = this.markers.size();
        for (int i = 0; i < size; i++) {
            FrameMarker marker = (FrameMarker) this.markers.get(i);
            String str2 = marker.name;
            // Names match ignoring case, and a stored name that ends in a carriage return also
            // matches without it, so "Intro\r" is found by "intro". The first match in list order
            // is returned, and null if none matches.
            if (str2.equalsIgnoreCase(str) || (str2.endsWith("\r") && str2.substring(0, str2.length() - 1).equalsIgnoreCase(str))) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        Iterator it = this.layers.iterator();
        while (it.hasNext()) {
            // Each layer describes itself with a tab as indent, and the results are joined in
            // layer order under a fixed heading.
            sb.append(((LayerModel) it.next()).describe("\t"));
        }
        return sb.toString();
    }
}
