package com.welririx.skin.service;

import android.app.Application;
import android.content.res.Configuration;

import com.welririx.skin.TrimSkinInit;
import com.welririx.skin.standard.WindowManager;
import com.welririx.skin.util.task.TaskQueueManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the current skin pack and switches between the light pack (4097) and the night pack (4098). A switch
 * makes the new pack current at once, then, on the main thread, re-applies the skin attributes of every
 * registered view and tells the subscribers.
 */
public final class ThemeSkinService {
    private static final int TYPE_LIGHT = 4097;
    private static final int TYPE_NIGHT = 4098;
    private static final ThemeSkinService INSTANCE = new ThemeSkinService();

    private final Set<ISwitchThemeSkinObserver> observers = new CopyOnWriteArraySet<>();
    private IThemeSkinOption option;
    private volatile ThemeSkinPack current;

    private ThemeSkinService() {
    }

    public static ThemeSkinService getInstance() {
        return INSTANCE;
    }

    /** Starts over with the light pack of the (new) application. */
    public void init(IThemeSkinOption option) {
        this.option = option;
        current = null;
    }

    /** The light pack until a switch is made. */
    public ThemeSkinPack getCurrentThemeSkinPack() {
        ThemeSkinPack pack = current;
        if (pack == null) {
            pack = createPack(TYPE_LIGHT);
            current = pack;
        }
        return pack;
    }

    public void switchThemeSkin(int type) {
        ThemeSkinPack pack = current;
        if (pack != null && pack.getSkinPackType() == type) {
            return;
        }
        current = createPack(type);
        new TaskQueueManager()
                .beginTask(() -> {
                    WindowManager.getInstance().applyThemeSkin();
                    return true;
                })
                .then(() -> {
                    for (ISwitchThemeSkinObserver observer : observers) {
                        observer.onThemeSkinSwitchRunOnUiThread();
                    }
                    return true;
                })
                .execute();
    }

    public void subscribeSwitchThemeSkin(ISwitchThemeSkinObserver observer) {
        observers.add(observer);
    }

    public void unsubscribeSwitchThemeSkin(ISwitchThemeSkinObserver observer) {
        observers.remove(observer);
    }

    private ThemeSkinPack createPack(int type) {
        Application app = TrimSkinInit.INSTANCE.getAppContext();
        if (type == TYPE_NIGHT) {
            if (option != null) {
                for (String path : option.getStandardSkinPackPath()) {
                    ThemeSkinPack pack = ThemeSkinPack.fromFile(app, type, path);
                    if (pack != null) {
                        return pack;
                    }
                }
            }
            return ThemeSkinPack.fromConfiguration(app, type, Configuration.UI_MODE_NIGHT_YES);
        }
        return ThemeSkinPack.fromConfiguration(app, type, Configuration.UI_MODE_NIGHT_NO);
    }
}
