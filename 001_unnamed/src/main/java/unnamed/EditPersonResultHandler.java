/*
 * Handles a list of Long ids that EditPersonActivity receives after an edit. If the activity is
 * still live, it adds the held items to the shared person list. It then either finishes with
 * result -1 when the list is null or empty, or opens a SimilarFaceDialog in Create mode whose
 * confirm action runs EditPersonSubmitAction with the same activity and items.
 */
package unnamed;

import com.welririx.trimphotolib.module.preview.editPerson.EditPersonActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class EditPersonResultHandler implements Function1<List<Long>, Unit> {
    public final EditPersonActivity activity;
    public final ArrayList items;

    public EditPersonResultHandler(EditPersonActivity editPersonActivity, ArrayList arrayList) {
        this.activity = editPersonActivity;
        this.items = arrayList;
    }

    @Override
    public final Unit invoke(List<Long> list) {
        int i = EditPersonActivity.defaultMode;
        // A finishing or destroyed activity gets nothing: the items are not added and no dialog is
        // shown.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            EditPersonViewModel.Companion.getAllPersons().addAll(this.items);
            if (list == null || list.isEmpty()) {
                // -1 is the value of Activity.RESULT_OK.
                this.activity.setResult(-1);
                this.activity.finish();
            } else {
                // The ids are copied into a new ArrayList for the dialog.
                SimilarFaceDialog similarFaceDialog = new SimilarFaceDialog(this.activity, PersonDialogMode.Create, new ArrayList<>(list));
                similarFaceDialog.setOnConfirm(new EditPersonSubmitAction(this.activity, this.items));
                similarFaceDialog.show();
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
