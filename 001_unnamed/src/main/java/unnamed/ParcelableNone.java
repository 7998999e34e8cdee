/*
 * A single shared Y81 instance typed for Parcelable, held in INSTANCE.
 */
package unnamed;

import android.os.Parcelable;

public final class ParcelableNone extends Y81<Parcelable> {
   public static final ParcelableNone INSTANCE = new ParcelableNone();
}
