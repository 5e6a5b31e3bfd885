/*
 * Handles adapter clicks for the widget fragment, deriving the package name from the clicked
 * folder through KustomUtil. A header click shows a toast if that package is installed and
 * otherwise opens its store listing. A short item click opens the preview in that package's editor
 * activity through a kfile URI, or shows a not-installed toast.
 */
package com.dordadex.butterfly.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordadex.butterfly.adapter.KustomWidgetRecyclerAdapter;
import com.dordadex.butterfly.util.KustomUtil;
import com.dordadex.butterfly.util.Utils;

class WidgetClickListener implements KustomWidgetRecyclerAdapter.OnWidgetListener {

    final KustomWidgetFragment fragment;

    WidgetClickListener(KustomWidgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(View v, int position, String folder) {
        final Context context = v.getContext();
        final String pkg = KustomUtil.getPkgByFolder(folder);
        // If the package is installed, only a message is shown; otherwise the store app is tried,
        // and any exception falls back to the web store page.
        if (Utils.isPkgInstalled(context, pkg)) {
            Utils.showToast(context, KustomUtil.getKustomPackageAlreadyInstalledMsgByPkg(pkg));
        } else {
            try {
                Utils.openMarket(v.getContext(), pkg);
            } catch (Exception e) {
                e.printStackTrace();
                // Fall back to the Play Store web page
                Utils.openPlayStore(v.getContext(), pkg);
            }
        }
    }

    @Override
    public boolean onItemClick(View v, int position, boolean isLongClick, String previewName, String folder) {
        // Long clicks open nothing.
        if (isLongClick) return true;

        final Context context = v.getContext();
        final String pkg = KustomUtil.getPkgByFolder(folder);
        if (Utils.isPkgInstalled(context, pkg)) {
            final Intent intent = new Intent();
            // The target is an explicit component: the folder's package plus the editor activity
            // that KustomUtil maps from the same folder.
            intent.setComponent(new ComponentName(pkg, KustomUtil.getEditorActivityByFolder(folder)));
            intent.setData(new Uri.Builder().scheme("kfile").authority("com.adiaz.chiwi.kwgt.kustomprovider").appendPath(fragment.getFolder()).appendPath(previewName).build());
            context.startActivity(intent);
        } else {
            Utils.showToast(context, KustomUtil.getKustomPackageNotInstalledMsgByPkg(pkg));
        }

        // A short click returns false, whether or not the editor was started; long clicks returned
        // true above.
        return false;
    }

}
