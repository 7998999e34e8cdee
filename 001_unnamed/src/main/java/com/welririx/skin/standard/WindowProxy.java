package com.welririx.skin.standard;

import android.view.View;

import com.welririx.skin.executor.ISkinExecutor;
import com.welririx.skin.executor.SkinElement;
import com.welririx.skin.parser.BaseExecutorBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The skinnable views of one window (activity) with their skin attributes. Views are held weakly.
 */
public final class WindowProxy {
    private final WeakHashMap<View, Map<String, ISkinExecutor>> views = new WeakHashMap<>();

    WindowProxy() {
    }

    /**
     * Registers the attribute for re-skinning and applies the current skin pack to it now. A second element
     * with the same attribute name replaces the first.
     */
    public void addEnabledThemeSkinView(View view, SkinElement element) {
        add(view, element, WindowManager.getInstance().builderFor(element.getAttrName()));
    }

    void add(View view, SkinElement element, BaseExecutorBuilder builder) {
        ISkinExecutor executor = builder.requireSkinExecutor(view, element);
        Map<String, ISkinExecutor> executors = views.get(view);
        if (executors == null) {
            executors = new LinkedHashMap<>();
            views.put(view, executors);
        }
        executors.put(element.getAttrName(), executor);
        executor.execute(view);
    }

    /** Applies the current skin pack to every registered view. */
    void applyThemeSkin() {
        for (Map.Entry<View, Map<String, ISkinExecutor>> entry : new ArrayList<>(views.entrySet())) {
            View view = entry.getKey();
            if (view == null) {
                continue;
            }
            for (ISkinExecutor executor : entry.getValue().values()) {
                executor.execute(view);
            }
        }
    }
}
