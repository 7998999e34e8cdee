/*
 * Five-second countdown with one-second ticks for a StartPlayTipDialog; ticks do nothing, and on
 * finish it starts program playback and then dismisses the dialog.
 */
package unnamed;

import android.os.CountDownTimer;

public final class DismissCountDownTimer extends CountDownTimer {
    public final StartPlayTipDialog owner;

    public DismissCountDownTimer(StartPlayTipDialog startPlayTipDialog) {
        super(5000L, 1000L);
        this.owner = startPlayTipDialog;
    }

    @Override
    public final void onFinish() {
        owner.programStartPlay();
        owner.dismiss();
    }

    @Override
    public final void onTick(long j) {
    }
}
