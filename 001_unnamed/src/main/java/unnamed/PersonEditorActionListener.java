/*
 * Forwards editor actions from the search field to
 * PersonEditBottomOperationView.onSearchEditorAction with the owning view, action id and key
 * event; the TextView is not passed on.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welririx.trimphotolib.module.preview.views.PersonEditBottomOperationView;

public final class PersonEditorActionListener implements TextView.OnEditorActionListener {
    public final PersonEditBottomOperationView owner;

    public PersonEditorActionListener(PersonEditBottomOperationView personEditBottomOperationView) {
        this.owner = personEditBottomOperationView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Its boolean is returned as is; true tells TextView the action was consumed.
        return PersonEditBottomOperationView.onSearchEditorAction(this.owner, i, keyEvent);
    }
}
