/*
 * Watches one root view's layout. After layout events stop for a second, it walks the visible view
 * tree on the monitor looper and passes each view's background and ImageView drawable to every
 * tracker in the BitmapChecker. Findings are collected into a list and handed to the reporter. The
 * root is held through a WeakReference, so scans do nothing once it has been collected.
 */
package com.tencent.bugly.proguard;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class LayoutBitmapDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final Long LAYOUT_DELAY_MS = 1000L;
    private final String tag;
    private final WeakReference<View> rootView;
    private final BitmapChecker detector;
    private final BitmapReporter reporter;
    /**
     * Messages are handled on the looper from ThreadUtil.getMonitorLooper(); any Throwable raised
     * during a scan is logged here instead of propagating out of handleMessage.
     */
    private final Handler handler = new Handler(ThreadUtil.getMonitorLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            try {
                // A scan runs only while the root is still reachable and is a ViewGroup, so a
                // plain View root is never scanned.
                if (rootView != null && rootView.get() != null && rootView.get() instanceof ViewGroup) {
                    List<ExceedBitmapInfo> infoList = new ArrayList<>();
                    scanRootView(infoList, tag,
                            ViewPathUtil.getViewName(rootView.get(), null),
                            rootView.get());
                    // A scan that produced no findings reports nothing.
                    if (infoList.size() > 0) {
                        reportResults(infoList);
                    }
                }
            } catch (Throwable e) {
                Logger.INSTANCE.exception("RMonitor_BigBitmap_RootViewDetectListener", e);
            }
        }
    };

    @Override
    public final void onGlobalLayout() {
        // Debounce: scan only once the layout has stayed unchanged for the delay.
        handler.removeMessages(0);
        // For example, layouts at 0 ms and 600 ms remove the first message, leaving a single scan
        // at about 1600 ms.
        handler.sendEmptyMessageDelayed(0, LAYOUT_DELAY_MS);
    }

    public LayoutBitmapDetector(String tag, View rootView, BitmapChecker detector, BitmapReporter reporter) {
        this.tag = tag;
        this.rootView = new WeakReference<>(rootView);
        this.detector = detector;
        this.reporter = reporter;
    }

    // 上报满足检测条件的结果。
    private void reportResults(List<ExceedBitmapInfo> infoList) {
        // The reporter receives the full list of findings from one scan in a single call.
        reporter.report(infoList);
        ArrayList<BigBitmapListener> listeners = ListenerManager.bigBitmapListeners.getListeners();
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i);
        }
    }

    // 遍历控件树中的所有控件。
    private void scanRootView(List<ExceedBitmapInfo> infoList, String tag, String viewPath, View view) {
        // A view that is GONE or has zero width or height is skipped along with all of its
        // descendants, because recursion stops here.
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // The parent is checked before its children, so findings are listed in pre-order.
        scanView(infoList, tag, viewPath, view);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() <= 0) {
                return;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View subView = viewGroup.getChildAt(i);
                if (subView == null) {
                    continue;
                }
                // Each child's path is its parent's path plus a newline separator and the child's
                // name at index i, so the path lists every ancestor from the root down.
                String subViewPath = viewPath + " \n " + ViewPathUtil.getViewName(subView, i);
                scanRootView(infoList, tag, subViewPath, subView);
            }
        }
    }

    // 检测当前控件的背景和前景是否存在异常Bitmap。
    private void scanView(List<ExceedBitmapInfo> infoList, String tag, String viewPath, View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Drawable background = view.getBackground();
        Drawable foreground = null;
        // Only an ImageView supplies a foreground; for every other view, foreground stays null and
        // trackers receive null.
        if (view instanceof ImageView) {
            foreground = ((ImageView) view).getDrawable();
        }
        // Each tracker is asked about the background and then the foreground. A tracker that does
        // not handle that drawable returns null, and checkBitmap receives that null unchanged.
        for (DrawableTracker tracker : detector.trackers.values()) {
            detector.checkBitmap(infoList, tag, viewPath, view, tracker.getBackgroundInfo(background));
            detector.checkBitmap(infoList, tag, viewPath, view, tracker.getForegroundInfo(foreground));
        }
    }
}
