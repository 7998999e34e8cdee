/*
 * Builds the system request to move media items to the trash.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class TrashRequests {

    public static PendingIntent createTrashRequest(ContentResolver contentResolver, ArrayList arrayList) {
       // Passing true asks for the given content URIs to be trashed; the returned PendingIntent
       // must still be launched for the user to confirm.
       return MediaStore.createTrashRequest(contentResolver, arrayList, true);
    }
}
