/*
 * Runs one of two jobs chosen by kind. Kind 0 requests a layout pass on the target view. Any other
 * value treats the target as a SplashActivity: it stores agree_user_privacy as true in the default
 * MMKV, starts MainActivity and finishes the splash activity.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.lorviro.app.MainActivity;
import com.lorviro.app.SplashActivity;

public final class ViewLayoutOrStartTask implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public ViewLayoutOrStartTask(KeyEvent.Callback view, int i) {
        this.kind = i;
        this.target = view;
    }

    @Override
    public final void run() {
        int kind = this.kind;

        View view;
        SplashActivity activity;

        switch (kind) {
            case 0:
                view = (View) target;

                view.requestLayout();
                return;
            default:
                // A target of the wrong type for its kind throws ClassCastException here or in the
                // view branch.
                activity = (SplashActivity) target;

                int i = SplashActivity.defaultValue;

                MMKV.defaultMMKV().putBoolean("agree_user_privacy", true);

                activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
                activity.finish();
                return;
        }
    }
}
