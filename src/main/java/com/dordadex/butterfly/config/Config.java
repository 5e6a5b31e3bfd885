package com.dordadex.butterfly.config;

import android.content.Context;

import com.adiaz.chiwi.kwgt.R;

/**
 * App-wide switches, read from bool resources. init() and setContext() point it at the activity in
 * the foreground; deinit() releases it when that activity finishes.
 */
public class Config {

    private static Config mConfig;

    private Context mContext;

    private Config(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        mConfig = new Config(context);
    }

    /**
     * A finishing activity may have called deinit() before the next one resumes, so a released
     * Config is made anew here.
     */
    public static void setContext(Context context) {
        if (mConfig == null) {
            init(context);
        } else {
            mConfig.mContext = context;
        }
    }

    public static void deinit() {
        mConfig = null;
    }

    public static Config get() {
        if (mConfig == null) {
            throw new IllegalStateException("Config is not initialized: call Config.init(context) first");
        }
        return mConfig;
    }

    public boolean persistSelectedPage() {
        return mContext.getResources().getBoolean(R.bool.config_persist_selected_page);
    }

    public boolean initChangelogEnabled() {
        return mContext.getResources().getBoolean(R.bool.config_init_changelog_enabled);
    }

    public boolean enabledAppsRecommended() {
        return mContext.getResources().getBoolean(R.bool.config_apps_recommended_enabled);
    }
}
