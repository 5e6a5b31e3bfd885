/*
 * Handles the toolbar wallpaper switch: it saves the new state and tells the fragment's adapter to
 * redraw previews over the wallpaper or not.
 */
package com.dordadex.butterfly.fragments;

import android.widget.CompoundButton;

import com.dordadex.butterfly.helper.Constants;

/**
 * Switch wallpaper for widgets
 */
class WallpaperSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final KustomWidgetFragment fragment;

    WallpaperSwitchListener(KustomWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Saved first, so the next onCreateOptionsMenu restores the switch to this state. Needs
        // the fragment's mAdapter to be already created.
        fragment.mPreferences.saveBoolean(Constants.PREF_WALLPAPER_SYSTEM_WIDGETS, checked);
        fragment.mAdapter.setChangeWallpaperPreview(checked);
    }
}
