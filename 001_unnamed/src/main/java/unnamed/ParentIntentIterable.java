/*
 * Iterable over a list of Intents tied to an activity. iterator() returns the list's own iterator,
 * so calling remove on it changes the list. The nested interface lets a caller supply a parent
 * activity Intent.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParentIntentIterable implements Iterable<Intent> {
    public final AppCompatActivity activity;
    public final ArrayList<Intent> parentIntents = new ArrayList<>();

    public ParentIntentIterable(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Iterable
    @Deprecated
    public final Iterator<Intent> iterator() {
        return this.parentIntents.iterator();
    }

    public interface SupportParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
