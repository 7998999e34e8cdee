package com.welririx.skin.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A set of resources the views are skinned from. The program's resource ids are looked up by name in a pack
 * loaded from a skin file; a pack made from the program itself resolves them under a light or night
 * configuration (values-night).
 */
public final class ThemeSkinPack {
    private final int skinPackType;
    private final Resources appResources;
    private final Resources resources;
    private final Resources.Theme theme;
    /** Package of a pack loaded from a file, null for the program's own resources. */
    private final String packageName;

    private ThemeSkinPack(int skinPackType, Resources appResources, Resources resources, Resources.Theme theme,
                          String packageName) {
        this.skinPackType = skinPackType;
        this.appResources = appResources;
        this.resources = resources;
        this.theme = theme;
        this.packageName = packageName;
    }

    /** The program's own resources with the night bits of the configuration set to nightMode. */
    static ThemeSkinPack fromConfiguration(Context app, int skinPackType, int nightMode) {
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        Context context = app.createConfigurationContext(config);
        context.setTheme(app.getApplicationInfo().theme);
        return new ThemeSkinPack(skinPackType, app.getResources(), context.getResources(), context.getTheme(), null);
    }

    /** A skin file (an APK holding resources under the program's names), or null when it does not load. */
    static ThemeSkinPack fromFile(Context app, int skinPackType, String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        try {
            Resources res = pm.getResourcesForApplication(info.applicationInfo);
            return new ThemeSkinPack(skinPackType, app.getResources(), res, null, info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getSkinPackType() {
        return skinPackType;
    }

    public int getColor(int resId) {
        Resources res = packageName == null ? resources : resourcesOf(resId);
        return res.getColor(skinId(resId), theme);
    }

    public ColorStateList getColorStateList(int resId) {
        Resources res = packageName == null ? resources : resourcesOf(resId);
        return res.getColorStateList(skinId(resId), theme);
    }

    /** The pack's drawable, or null when there is no such drawable (as for an image view that has none set yet). */
    public Drawable getDrawable(int resId) {
        Resources res = packageName == null ? resources : resourcesOf(resId);
        try {
            return res.getDrawable(skinId(resId), theme);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String getResourceTypeName(int resId) {
        return appResources.getResourceTypeName(resId);
    }

    /** Resources a file pack has the entry in; the program's own where it lacks it. */
    private Resources resourcesOf(int resId) {
        return lookup(resId) != 0 ? resources : appResources;
    }

    private int skinId(int resId) {
        if (packageName == null) {
            return resId;
        }
        int id = lookup(resId);
        return id != 0 ? id : resId;
    }

    private int lookup(int resId) {
        return resources.getIdentifier(appResources.getResourceEntryName(resId),
                appResources.getResourceTypeName(resId), packageName);
    }
}
