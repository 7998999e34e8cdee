/*
 * Headless fragment that asks for the permissions listed under the argument key
 * request_permissions. On the first resume after requestReady is set, it launches a permission
 * request intent for result with request code 1025; when that result arrives it hands itself to
 * ArrayUtils.postCheck as the Runnable. run invokes the callback's owner function only if every
 * listed permission is granted, then removes the fragment. A resume while requestReady is false
 * removes the fragment without requesting anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class PermissionRequestFragment extends Fragment implements Runnable {
    /**
     * Consumed by run: it is cleared before use, so a later run finds null and only removes the
     * fragment.
     */
    public ActivityResultHandler2 callback;
    /**
     * Must be true before the fragment resumes, or onResume removes it instead of requesting.
     */
    public boolean requestReady;
    /**
     * Keeps later resumes, such as returning from the permission screen, from launching the
     * request a second time.
     */
    public boolean requestStarted;

    /**
     * A public no-argument constructor is what the framework uses to recreate the fragment.
     */
    public PermissionRequestFragment() {
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only the request code used in onResume is handled; other results are ignored.
        if (i == 1025) {
            Activity activity = getActivity();
            Bundle arguments = getArguments();
            ArrayList<String> stringArrayList = null;
            // When detached from an activity the arguments are dropped, so the list stays null and
            // no check is scheduled.
            if (activity == null) {
                arguments = null;
            } else if (arguments != null) {
                stringArrayList = arguments.getStringArrayList("request_permissions");
            }
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                return;
            }
            // Passes the permission list and this fragment, whose run method performs the grant
            // check.
            ArrayUtils.postCheck(stringArrayList, this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.requestReady) {
            FragmentManager fragmentManager2 = getActivity().getFragmentManager();
            if (fragmentManager2 != null) {
                fragmentManager2.beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            return;
        }
        if (this.requestStarted) {
            return;
        }
        // Set before the null checks, so a resume with missing arguments or activity still counts
        // as started and is not retried.
        this.requestStarted = true;
        Bundle arguments = getArguments();
        Activity activity = getActivity();
        if (arguments == null || activity == null) {
            return;
        }
        ArrayList<String> stringArrayList = arguments.getStringArrayList("request_permissions");
        Intent intentC = PermissionChecker.createRequestIntent(getActivity(), stringArrayList);
        ResultLauncher.startForResult(new ResultLauncher.FragmentHost(this), intentC, 1025);
    }

    @Override
    public final void run() {
        // A fragment already detached when run is called does nothing.
        if (isAdded()) {
            Activity activity = getActivity();
            if (activity != null) {
                ActivityResultHandler2 activityResultListener = this.callback;
                // Cleared before use so the callback's function runs at most once per request.
                this.callback = null;
                if (activityResultListener == null) {
                    FragmentManager fragmentManager3 = activity.getFragmentManager();
                    if (fragmentManager3 != null) {
                        fragmentManager3.beginTransaction().remove(this).commitAllowingStateLoss();
                        return;
                    }
                    return;
                }
                ArrayList<String> stringArrayList = getArguments().getStringArrayList("request_permissions");
                if (stringArrayList == null || stringArrayList.isEmpty()) {
                    return;
                }
                // Collects the permissions that are granted; e.g. three requested with two granted
                // gives sizes 2 and 3, so the function is not invoked.
                ArrayList arrayList = new ArrayList(stringArrayList.size());
                int size = stringArrayList.size();
                for (int i = 0; i < size; i++) {
                    String str = stringArrayList.get(i);
                    if (PermissionChecker.DEFAULT.check(activity, str)) {
                        arrayList.add(str);
                    }
                }
                if (arrayList.size() == stringArrayList.size()) {
                    ((Function0<?>) activityResultListener.owner).invoke();
                }
                // The fragment is removed whether or not all permissions were granted.
                FragmentManager fragmentManager4 = activity.getFragmentManager();
                if (fragmentManager4 != null) {
                    fragmentManager4.beginTransaction().remove(this).commitAllowingStateLoss();
                    return;
                }
                return;
            }
        }
    }

    public PermissionRequestFragment(int i) {
    }
}
