/*
 * Keeps an ordered list of executor builders and, after init, puts a SkinFactory2 into each
 * activity's inflater in onActivityPreCreated so that inflated views pass through parseSkinAttrs.
 * That method checks each resource-valued attribute against the builders in order and registers
 * the first match with the WindowProxy of the view's activity, which applies it at once. Proxies
 * live in a weak per-activity map that is cleared on destroy, plus one shared proxy for contexts
 * with no activity. ThemeSkinService calls applyThemeSkin after a switch to re-apply every proxy.
 */
package com.welririx.skin.standard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welririx.skin.executor.SkinElement;
import com.welririx.skin.factory2.SkinFactory2;
import com.welririx.skin.parser.BaseExecutorBuilder;
import com.welririx.skin.parser.BasicExecutorBuilder;
import com.welririx.skin.service.IOptionFactory;
import com.welririx.skin.service.ThemeSkinService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Puts a layout factory into each activity that records the skin attributes of the views it inflates, and
 * keeps one {@link WindowProxy} per activity (one more for views outside any activity).
 */
public final class WindowManager {
    private static final WindowManager INSTANCE = new WindowManager();

    /**
     * The order matters because the first builder that knows an attribute wins. Both the
     * constructor and init put a BasicExecutorBuilder last, and builderFor relies on that.
     */
    private final List<BaseExecutorBuilder> builders = new ArrayList<>();
    /**
     * With weak keys, an activity can still be collected when no destroy callback removes it.
     * Every access synchronizes on the map, since WeakHashMap is not thread-safe.
     */
    private final Map<Activity, WindowProxy> proxies = new WeakHashMap<>();
    /**
     * Used for views whose context unwraps to no Activity, such as the application context. It is
     * never removed.
     */
    private final WindowProxy appProxy = new WindowProxy();

    private WindowManager() {
        // Lets framework attributes be recognised even before init is called.
        builders.add(new BasicExecutorBuilder());
    }

    public static WindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, IOptionFactory option) {
        // The program's builders are asked before the basic one.
        builders.clear();
        // Calling init again replaces the builders and resets ThemeSkinService to the light pack.
        builders.addAll(option.requireExecutorBuilders());
        builders.add(new BasicExecutorBuilder());
        ThemeSkinService.getInstance().init(option.requireThemeSkinOption());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // Runs before the activity's onCreate, so the factory is in place before
                // setContentView inflates anything.
                installFactory(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (proxies) {
                    // Drops the proxy and its registered views as soon as the activity is
                    // destroyed, without waiting for garbage collection.
                    proxies.remove(activity);
                }
            }
        });
    }

    /** The proxy of the activity the context belongs to; the shared one when it belongs to none. */
    public WindowProxy getWindowProxy(Context context) {
        Context c = context;
        // Unwraps wrappers such as ContextThemeWrapper until an Activity or a plain context is
        // reached, so a view inflated through a themed wrapper around an activity still lands in
        // that activity's proxy.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return appProxy;
        }
        synchronized (proxies) {
            WindowProxy proxy = proxies.get(c);
            if (proxy == null) {
                proxy = new WindowProxy();
                proxies.put((Activity) c, proxy);
            }
            return proxy;
        }
    }

    /** Registers each attribute of attrs that refers to a resource and that a builder knows. */
    public void parseSkinAttrs(View view, Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            int attrId = attrs.getAttributeNameResource(i);
            int resId = attrs.getAttributeResourceValue(i, 0);
            String value = attrs.getAttributeValue(i);
            // Keeps only direct resource references: a literal such as "#fff" or a theme reference
            // starting with "?" is skipped.
            if (attrId == 0 || resId == 0 || value == null || !value.startsWith("@")) {
                continue;
            }
            for (BaseExecutorBuilder builder : builders) {
                String name = builder.getSupportAttrName(attrId);
                if (name != null) {
                    // add applies the current pack at once, so a view inflated after a switch
                    // already shows the new skin.
                    getWindowProxy(context).add(view, new SkinElement(name, resId), builder);
                    break;
                }
            }
        }
    }

    /** Re-applies the current skin pack to the views of every window. */
    public void applyThemeSkin() {
        List<WindowProxy> all;
        synchronized (proxies) {
            // The values are copied under the lock and applied outside it, so the executors run
            // without holding the lock and the map cannot change mid-iteration.
            all = new ArrayList<>(proxies.values());
        }
        all.add(appProxy);
        for (WindowProxy proxy : all) {
            proxy.applyThemeSkin();
        }
    }

    BaseExecutorBuilder builderFor(String attrName) {
        for (BaseExecutorBuilder builder : builders) {
            if (builder.supportsAttrName(attrName)) {
                return builder;
            }
        }
        // When no builder supports the name, the basic builder is used anyway.
        return builders.get(builders.size() - 1);
    }

    private void installFactory(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // LayoutInflater accepts only one factory and throws when a second is set, so an activity
        // whose inflater already has one gets no skin recording.
        if (inflater.getFactory() != null) {
            return;
        }
        LayoutInflater.Factory2 original = null;
        // The AppCompat delegate would otherwise install itself as this inflater's factory in
        // onCreate. Since this runs earlier, the delegate is passed to SkinFactory2 as its
        // original factory instead.
        if (activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getDelegate() instanceof LayoutInflater.Factory2) {
            original = (LayoutInflater.Factory2) ((AppCompatActivity) activity).getDelegate();
        }
        inflater.setFactory2(new SkinFactory2(original));
    }
}
