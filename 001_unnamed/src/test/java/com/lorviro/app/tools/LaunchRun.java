package com.lorviro.app.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import nas.NasServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The run behind {@link Launch}: its arguments come in the system property launch.args. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {RenderThreadAnimator.class, MarqueeAtRest.class})
public class LaunchRun {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Each activity started for a result: the activity that asked for it, and the intent it asked with. */
    private record Asked(Activity caller, Intent intent) {}
    private final Map<Activity, Asked> askedForResult = new HashMap<>();
    private File out;
    private int shots;
    private int toasted;
    private NasServer nas;
    private final Map<View, Bitmap> drawn = new WeakHashMap<>();
    private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    /** The app's services in the foreground, each held by a binding of the start command's. */
    private final Map<ServiceConnection, Service> kept = new HashMap<>();

    @Test
    public void run() throws IOException, InterruptedException {
        List<String> args = new ArrayList<>(List.of(System.getProperty("launch.args", "").split("\u0000", -1)));
        args.removeIf(String::isEmpty);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent();
        String script = null;
        Uri data = null;
        String type = null;
        out = new File("target/screens");
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            switch (a) {
                case "-a": intent.setAction(args.get(++i)); break;
                case "-d": data = Uri.parse(args.get(++i)); break;
                case "-t": type = args.get(++i); break;
                case "-n": intent.setComponent(ComponentName.unflattenFromString(args.get(++i))); break;
                case "--es": intent.putExtra(args.get(++i), args.get(++i)); break;
                case "--ez": intent.putExtra(args.get(++i), Boolean.parseBoolean(args.get(++i))); break;
                case "--ei": intent.putExtra(args.get(++i), Integer.parseInt(args.get(++i))); break;
                case "--el": intent.putExtra(args.get(++i), Long.parseLong(args.get(++i))); break;
                case "--ef": intent.putExtra(args.get(++i), Float.parseFloat(args.get(++i))); break;
                case "--script": script = args.get(++i); break;
                case "--out": out = new File(args.get(++i)); break;
                default: throw new IllegalArgumentException("unknown argument " + a);
            }
        }
        out.mkdirs();
        intent.setDataAndType(data, type);
        if (intent.getComponent() == null && intent.getAction() == null && data == null && type == null) {
            // As Android's launcher does: the activity with MAIN/LAUNCHER, started in a new task.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest");
            }
            intent.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<String> lines = script == null ? new ArrayList<>() : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isBlank() || line.trim().startsWith("#"));
        boolean started = false;
        for (String line : lines) {
            line = nas == null ? line : line.replace("$nas", nas.baseUrl());
            JsonObject step = JsonParser.parseString(line).getAsJsonObject();
            // Dart's answers before the first other step are in place before the first activity starts.
            if (!started && !step.has("answer")) {
                start(intent);
                follow();
                started = true;
            }
            System.out.println("> " + line.trim());
            step(step);
            if (started) {
                follow();
            }
        }
        if (!started) {
            start(intent);
            follow();
        }
        System.out.println("screens: " + shots + " PNG files in " + out);
    }

    private void step(JsonObject step) throws IOException, InterruptedException {
        if (step.has("nas")) {
            nas = NasServer.start(new File(step.get("nas").getAsString()).toPath(), 0);
        } else if (step.has("tap") || step.has("longtap")) {
            String id = step.has("tap") ? step.get("tap").getAsString() : step.get("longtap").getAsString();
            touch(nth(shown(view -> id.equals(idName(view))), step, "view " + id), step.has("longtap"));
        } else if (step.has("tapText")) {
            String text = step.get("tapText").getAsString();
            touch(nth(shown(view -> view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())),
                    step, "text " + text), false);
        } else if (step.has("item")) {
            String id = step.get("item").getAsString();
            RecyclerView list = (RecyclerView) nth(shown(view -> view instanceof RecyclerView && id.equals(idName(view))), new JsonObject(), "list " + id);
            int position = step.get("index").getAsInt();
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(position);
            if (item == null) {
                throw new IllegalStateException("no item " + position + " in list " + id + " of " + list.getAdapter().getItemCount());
            }
            touch(item.itemView, false);
        } else if (step.has("type")) {
            String id = step.get("type").getAsString();
            TextView field = (TextView) nth(shown(view -> view instanceof TextView && id.equals(idName(view))), step, "field " + id);
            field.requestFocus();
            field.setText(step.get("text").getAsString());
            if (step.has("ime") && step.get("ime").getAsBoolean()) {
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
            }
        } else if (step.has("dump")) {
            for (View root : windows()) {
                System.out.println("[" + name(root) + "]");
                for (View view : shown(List.of(root), view -> view instanceof TextView)) {
                    CharSequence text = ((TextView) view).getText();
                    if (text.length() > 0) {
                        System.out.println("  " + idName(view) + " " + DartSide.toJson(text.toString())
                                + (view.getGlobalVisibleRect(new Rect()) ? "" : " (off screen)"));
                    }
                }
            }
        } else if (step.has("send")) {
            Object reply = DartSide.send(step.get("send").getAsString(), DartSide.fromJson(step.get("args")));
            System.out.println("< " + DartSide.toJson(reply));
        } else if (step.has("call")) {
            Object reply;
            try {
                reply = DartSide.call(step.get("call").getAsString(), step.get("method").getAsString(),
                        DartSide.fromJson(step.get("args")));
            } catch (RuntimeException e) {
                reply = e;
            }
            System.out.println("< " + DartSide.toJson(reply));
        } else if (step.has("answer")) {
            String channel = step.get("answer").getAsString();
            Object answer = DartSide.fromJson(step.get("reply"));
            DartSide.answer(channel, message -> {
                System.out.println("app -> Dart " + channel + ": " + DartSide.toJson(message));
                return answer;
            });
        } else if (step.has("wait")) {
            // in real time too, so that the answers of other threads (the NAS, image loads) come in
            for (long ms = step.get("wait").getAsLong(); ms > 0; ms -= 50) {
                ShadowLooper.idleMainLooper(Math.min(ms, 50), TimeUnit.MILLISECONDS);
                Thread.sleep(Math.min(ms, 50));
                surfaces();
            }
        } else if (step.has("phone")) {
            // The phone's gallery holds the folder's JPEG pictures, as if taken with its camera.
            com.welririx.trimphotolib.Gallery.Companion.install();
            for (File f : new File(step.get("phone").getAsString()).listFiles((dir, name) -> name.endsWith(".jpg"))) {
                com.welririx.trimphotolib.Gallery.Companion.takePicture(f.getName(), Files.readAllBytes(f.toPath()));
            }
        } else if (step.has("overlay")) {
            // The user lets the app draw over other apps (or not), in the system's settings.
            ShadowSettings.setCanDrawOverlays(step.get("overlay").getAsBoolean());
        } else if (step.has("back")) {
            // The key goes to the top window: a dialog or popup closes, else the top activity goes back.
            View window = windows().get(0);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * The views shown on screen that match (not those laid out outside their window, which dump marks "off screen"),
     * window by window from the top one, each window's views in tree order.
     */
    private List<View> shown(Predicate<View> match) {
        return shown(windows(), match.and(view -> view.getGlobalVisibleRect(new Rect())));
    }

    private static List<View> shown(List<View> roots, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        Deque<View> views = new ArrayDeque<>(roots);
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view.getVisibility() == View.VISIBLE) {
                if (match.test(view)) {
                    found.add(view);
                }
                for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
                    views.push(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found;
    }

    /** The view that the step's "index" (0 unless given) names among the found ones. */
    private static View nth(List<View> found, JsonObject step, String what) {
        int index = step.has("index") ? step.get("index").getAsInt() : 0;
        if (index >= found.size()) {
            throw new IllegalStateException("no " + what + " number " + index + " shown (" + found.size() + " shown)");
        }
        return found.get(index);
    }

    /** A view's id as written in its layout, or "-". */
    private static String idName(View view) {
        try {
            // generated ids (View.generateViewId) are below the resources' package ids
            return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "-";
        }
    }

    /**
     * A finger's tap or long press at the middle of the view, dispatched from its window's root as Android does: the
     * view under the finger that takes the touch (after any parent that intercepts it) gets it. A view that its window
     * cuts is first scrolled wholly into sight, as the user does.
     */
    public static void touch(View view, boolean longPress) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        if (!root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))) {
            throw new IllegalStateException("nothing under the finger takes a " + (longPress ? "long press" : "tap"));
        }
        // A tap's finger is up before the app's next turn: Robolectric moves its clock on a frame at each frame asked
        // for, so an animation starting while a tap was held (in any of the app's windows) ran whole in the hold and
        // made the tap a long press.
        if (longPress) {
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        // a finger held still still reports moves where it is
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * As Android does, a service in the foreground (one that the app started) runs on when the app unbinds it, until
     * it stops itself or leaves the foreground: Robolectric's bound services end with their last binding, so the start
     * command holds one binding to each (creating none; Robolectric lists the app's bindings with its starts).
     */
    private void keepForegroundServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> asked = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            asked.add(started);
        }
        for (Intent started : asked) {
            if (app.getPackageManager().resolveService(started, 0) != null) {
                app.bindService(started, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        Service service = serviceOf(binder);
                        if (service != null && !kept.containsValue(service) && inForeground(service)) {
                            kept.put(this, service);
                        } else {
                            app.unbindService(this);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, 0);
            }
        }
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedService() != null) {
            // the start command's own bindings
        }
        kept.entrySet().removeIf(held -> {
            if (!shadowOf(held.getValue()).isStoppedBySelf() && inForeground(held.getValue())) {
                return false;
            }
            app.unbindService(held.getKey());
            return true;
        });
    }

    private static boolean inForeground(Service service) {
        return shadowOf(service).getLastForegroundNotification() != null && !shadowOf(service).isForegroundStopped();
    }

    /** The service behind a binder: the one a field of the binder holds or refers to (null if none). */
    private static Service serviceOf(IBinder binder) {
        for (Class<?> type = binder.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(binder);
                    value = value instanceof Reference ? ((Reference<?>) value).get() : value;
                    if (value instanceof Service) {
                        return (Service) value;
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field of the platform's that cannot be read
                }
            }
        }
        return null;
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void start(Intent intent) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            System.out.println("start outside the app: " + intent);
            return;
        }
        System.out.println("start " + type.getName() + " " + intent);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) {
            ShadowActivity.IntentForResult asked = shadowOf(top()).getNextStartedActivityForResult();
            if (asked != null && asked.intent.filterEquals(intent)) {
                askedForResult.put(controller.get(), new Asked(top(), asked.intent));
            }
            stack.peek().pause().stop();
        }
        stack.push(controller);
        controller.setup();
    }

    /** Starts each activity that was asked for, closes the ones that finished, and shoots every window that changed. */
    private void follow() {
        ShadowLooper.idleMainLooper();
        keepForegroundServices();
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> done : new ArrayList<>(stack)) {
                if (done.get().isFinishing()) {
                    boolean wasTop = done == stack.peek();
                    stack.remove(done);
                    System.out.println("finish " + done.get().getClass().getName());
                    if (wasTop) {
                        done.pause().stop();
                    }
                    done.destroy();
                    // As Android does, the result it set goes back to the activity that asked for it (before that one starts again).
                    Asked asked = askedForResult.remove(done.get());
                    if (asked != null && !asked.caller().isDestroyed()) {
                        shadowOf(asked.caller()).receiveResult(asked.intent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stack.peek().restart().resume();
                    }
                    changed = true;
                }
            }
            ShadowLooper.idleMainLooper();
            surfaces();
            shoot();
        }
    }

    /** The windows shown, the top one first: the top activity's, and its dialogs, bottom sheets and popups. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = owner(root);
            if (root.isShown() && (owner == null || !stack.isEmpty() && owner == top())) {
                shown.add(0, root);
            }
        }
        return shown;
    }

    /** The activity that a window belongs to (an activity's own window has the application as its context). */
    private Activity owner(View root) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getWindow().peekDecorView() == root) {
                return controller.get();
            }
        }
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** As the device does: each shown SurfaceView and TextureView of the app gets its surface once. */
    private void surfaces() {
        Deque<View> views = new ArrayDeque<>(windows());
        while (!views.isEmpty()) {
            View view = views.pop();
            int w = view.getWidth();
            int h = view.getHeight();
            if (view instanceof SurfaceView && view.isShown() && w > 0) {
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
                if (!holder.getCallbacks().isEmpty() && surfaced.add(view)) {
                    for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                        callback.surfaceCreated(holder);
                        callback.surfaceChanged(holder, PixelFormat.RGBA_8888, w, h);
                    }
                }
            } else if (view instanceof TextureView && view.isShown() && w > 0) {
                TextureView.SurfaceTextureListener listener = ((TextureView) view).getSurfaceTextureListener();
                if (listener != null && surfaced.add(view)) {
                    listener.onSurfaceTextureAvailable(new SurfaceTexture(0), w, h);
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // As Android does: by the intent filters of the manifest
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class not in the build: " + component.getClassName(), e);
        }
    }

    /** Writes a PNG of each shown window that is new or looks other than in its last PNG. */
    private void shoot() {
        List<View> shown = windows();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i);
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (View surface : surfaced) {
                if (surface.getRootView() == root && surface.isShown()) {
                    // the display shows the surface's own layer through its hole: a video frame, black here
                    canvas.drawColor(Color.BLACK, PorterDuff.Mode.DST_OVER);
                    break;
                }
            }
            Bitmap before = drawn.put(root, bitmap);
            if (before != null && before.sameAs(bitmap)) {
                continue;
            }
            File file = new File(out, String.format("%02d-%s.png", ++shots, name(root)));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("screen " + file);
        }
        drawn.keySet().retainAll(shown); // a window shown again gets a PNG again
        // a toast is drawn by the system, not in the app's windows: its words are printed
        for (List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts(); toasted < toasts.size(); toasted++) {
            View view = toasts.get(toasted).getView();
            TextView text = view instanceof TextView ? (TextView) view : view == null ? null : view.findViewById(android.R.id.message);
            System.out.println("toast " + (text != null ? text.getText() : ShadowToast.getTextOfLatestToast()));
        }
    }

    /** A window's name: its activity, dialog fragment or dialog, or the popup window that it belongs to. */
    private String name(View root) {
        Activity activity = owner(root);
        Object window = activity != null && activity.getWindow().getDecorView() == root ? activity : root;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().getDecorView() == root) {
                Fragment fragment = activity instanceof FragmentActivity
                        ? dialogFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), dialog) : null;
                window = fragment != null ? fragment : dialog;
            }
        }
        try { // a popup's root view is an inner view of its PopupWindow
            Field outer = root.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            window = outer.get(root);
        } catch (ReflectiveOperationException e) {
            // not a popup
        }
        String type = window.getClass().getName();
        return type.substring(type.lastIndexOf('.') + 1);
    }

    private static Fragment dialogFragment(List<Fragment> fragments, Dialog dialog) {
        for (Fragment fragment : fragments) {
            Fragment found = fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog ? fragment
                    : fragment.isAdded() ? dialogFragment(fragment.getChildFragmentManager().getFragments(), dialog) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
