/*
 * One runnable for three targets, chosen by kind: 0 clears the refresh owner's scheduled flag and
 * refreshes, 1 loads the preview dialog's photos, any other kind reloads persons through the
 * dialog's view model.
 */
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RefreshCallback refreshCallback = (RefreshCallback) this.target;
                // The flag is cleared before refresh, so the owner is no longer marked scheduled
                // while refresh runs.
                refreshCallback.outer.scheduled = false;
                refreshCallback.outer.refresh();
                return;
            case 1:
                ((PhotoPreviewDialog) this.target).loadPhotos();
                return;
            default:
                SelectPersonForAddPicsDialog selectPersonDialog = (SelectPersonForAddPicsDialog) this.target;
                PersonDetailViewModel viewModel = selectPersonDialog.viewModel;
                // Without a view model nothing is loaded.
                if (viewModel != null) {
                    ExploreViewModel.loadPersons(viewModel);
                    return;
                }
                return;
        }
    }
}
