/*
 * One click listener serving three uses, where kind decides what target is and what a click does:
 * 0 runs a category view's more-click callback, 1 opens a person detail activity's modify-name
 * dialog, and any other value changes a player control view's track selection settings.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity;
import com.welririx.trimphotolib.module.explore.views.CategoryView;

public final class ClickDispatcher6 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target must match kind, because onClick casts it without checking; a mismatch throws
     * ClassCastException on click.
     */
    public ClickDispatcher6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                CategoryView.Callback2 callback2 = ((CategoryView) this.target).callback;
                if (callback2 != null) {
                    callback2.onMoreClick();
                    return;
                }
                return;
            case 1:
                PersonDetailActivity personDetailActivity = (PersonDetailActivity) this.target;
                int i = PersonDetailActivity.REQUEST_NONE;
                personDetailActivity.showModifyNameDialog();
                return;
            default:
                // Turns text tracks off and closes the settings window
                StyledPlayerControlView.i adapter = (StyledPlayerControlView.i) this.target;
                StyledPlayerControlView styledPlayerControlView = adapter.this$0$;
                PlaybackPlayer player = styledPlayerControlView.x0;
                // Acts only when a player is attached and reports command 29 as available;
                // otherwise the click does nothing and the settings window stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    TrackSelectionSettings settings = styledPlayerControlView.x0.getTrackSelectionSettings();
                    styledPlayerControlView.x0.setTrackSelectionSettings(
                            settings.buildUpon().clearOverridesOfType(3).ignoreNonForcedTextSelection().build());
                    styledPlayerControlView.q.dismiss();
                }
                return;
        }
    }
}
