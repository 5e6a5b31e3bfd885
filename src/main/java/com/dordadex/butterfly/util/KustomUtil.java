/*
 * Maps a Kustom asset folder name to its app's package, picker activity and display name, picks
 * install and installed-state messages by package, reads a folder's string arrays by resource
 * name, and unpacks preset thumbnails into the cache. getPreviews hands an application context to
 * GetPreviewsAsync. Its doInBackground empties and remakes cache/<folder>, then unzips each
 * preset's thumbnail. Any failure is kept in a field that onPostExecute passes to the callback
 * along with the path list.
 */
package com.dordadex.butterfly.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.annotation.StringRes;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.models.WidgetDataList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Kustom apps by asset folder ("widgets" for KWGT, "wallpapers" for KLWP, "lockscreens" for
 * KLCK), and the presets that the pack ships in assets/<folder>/.
 */
public final class KustomUtil {

    /** The thumbnail entry inside a preset file (a zip). */
    static final String PRESET_THUMB = "preset_thumb_portrait.jpg";

    /**
     * Gets either the list of paths with a null exception, or a null list with the exception that
     * ended the work; AsyncTask calls it on the main thread.
     */
    public interface PreviewCallback {
        void onPreviewsLoaded(ArrayList<String> previews, Exception exception);
    }

    private KustomUtil() {
    }

    /**
     * Matches the three folder names exactly; any other name gives null, and a null folder throws
     * NullPointerException, since a switch on a String calls hashCode.
     */
    public static String getPkgByFolder(String folder) {
        switch (folder) {
            case "widgets":
                return Constants.KWGT_PACKAGE;
            case "wallpapers":
                return Constants.KLWP_PACKAGE;
            case "lockscreens":
                return Constants.KLCK_PACKAGE;
            default:
                return null;
        }
    }

    public static String getEditorActivityByFolder(String folder) {
        switch (folder) {
            case "widgets":
                return Constants.KWGT_PICKER;
            case "wallpapers":
                return Constants.KLWP_PICKER;
            case "lockscreens":
                return Constants.KLCK_PICKER;
            default:
                return null;
        }
    }

    /**
     * Unlike the two lookups above, an unknown folder comes back unchanged, so "themes" gives
     * "themes" rather than null.
     */
    public static String getKustomNameByFolder(String folder) {
        switch (folder) {
            case "widgets":
                return "KWGT";
            case "wallpapers":
                return "KLWP";
            case "lockscreens":
                return "KLCK";
            default:
                return folder;
        }
    }

    /**
     * equals is called on the constant, so a null pkg is allowed; anything but the KLWP or KLCK
     * package, null included, gets the KWGT text, and the two methods below follow the same rule.
     */
    @StringRes
    public static int getInstallMsgByPkg(String pkg) {
        if (Constants.KLWP_PACKAGE.equals(pkg)) return R.string.install_klwp;
        if (Constants.KLCK_PACKAGE.equals(pkg)) return R.string.install_klck;
        return R.string.install_kwgt;
    }

    @StringRes
    public static int getKustomPackageAlreadyInstalledMsgByPkg(String pkg) {
        if (Constants.KLWP_PACKAGE.equals(pkg)) return R.string.klwp_already_installed;
        if (Constants.KLCK_PACKAGE.equals(pkg)) return R.string.klck_already_installed;
        return R.string.kwgt_already_installed;
    }

    @StringRes
    public static int getKustomPackageNotInstalledMsgByPkg(String pkg) {
        if (Constants.KLWP_PACKAGE.equals(pkg)) return R.string.klwp_not_installed;
        if (Constants.KLCK_PACKAGE.equals(pkg)) return R.string.klck_not_installed;
        return R.string.kwgt_not_installed;
    }

    /**
     * The folder's titles, descriptions and labels from the arrays "<folder>_titles",
     * "<folder>_descriptions" and "<folder>_labels"; an array that does not exist gives null.
     */
    public static WidgetDataList getKustomStringArrayByFolder(Context context, String folder) {
        // For folder "wallpapers" this reads "wallpapers_titles", "wallpapers_descriptions" and
        // "wallpapers_labels", each on its own, so one can be null while the others are filled.
        return new WidgetDataList(getStringArray(context, folder + "_titles"),
                getStringArray(context, folder + "_descriptions"),
                getStringArray(context, folder + "_labels"));
    }

    private static String[] getStringArray(Context context, String name) {
        Resources res = context.getResources();
        // getIdentifier finds the resource by name at run time in the app's own package and gives
        // 0 when none of that name and type exists, which is why 0 is checked before
        // getStringArray.
        int id = res.getIdentifier(name, "array", context.getPackageName());
        return id == 0 ? null : res.getStringArray(id);
    }

    /**
     * Off the main thread, takes the thumbnail out of each preset in assets/<folder>/ into
     * cache/<folder>/<preset file name>.jpg, then answers on the main thread with the thumbnails'
     * paths, or with the exception that stopped it.
     */
    public static void getPreviews(Context context, String folder, PreviewCallback callback) {
        // The task holds only the application context, so it does not keep the calling activity
        // reachable while it runs; doInBackground ignores its parameters, hence the empty array.
        WallpaperUtils.executeTask(new GetPreviewsAsync(context.getApplicationContext(), folder, callback), new Void[0]);
    }

    static class GetPreviewsAsync extends AsyncTask<Void, Void, ArrayList<String>> {

        private final Context mContext;
        private final String mFolder;
        private final PreviewCallback mCallback;
        private Exception mException;

        GetPreviewsAsync(Context context, String folder, PreviewCallback callback) {
            mContext = context;
            mFolder = folder;
            mCallback = callback;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            try {
                File dir = new File(mContext.getCacheDir(), mFolder);
                // The run goes on only if mkdirs makes the folder now; mkdirs returns false when
                // the folder already exists, so this relies on the wipe having removed the earlier
                // run's thumbnails.
                Utils.wipe(dir);
                if (!dir.mkdirs()) {
                    throw new FileNotFoundException("Cannot make " + dir);
                }
                ArrayList<String> previews = new ArrayList<>();
                // A preset named "a.zip" becomes cache/<folder>/a.zip.jpg. One preset without a
                // thumbnail throws and drops every path gathered so far, so the callback gets null
                // and that exception.
                for (String preset : mContext.getAssets().list(mFolder)) {
                    File thumb = new File(dir, preset + ".jpg");
                    extractThumb(mFolder + "/" + preset, thumb);
                    previews.add(thumb.getAbsolutePath());
                }
                return previews;
            } catch (Exception e) {
                mException = e;
                return null;
            }
        }

        private void extractThumb(String asset, File thumb) throws Exception {
            ZipInputStream zip = null;
            OutputStream out = null;
            try {
                zip = new ZipInputStream(mContext.getAssets().open(asset));
                // Stops at the first entry whose full name equals PRESET_THUMB, so a copy in a
                // subfolder of the zip does not match; the stream is then positioned at that entry
                // and reports its end as end of stream.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (PRESET_THUMB.equals(entry.getName())) {
                        // The file is created only once the entry is found, so a preset without a
                        // thumbnail leaves no empty file.
                        out = new FileOutputStream(thumb);
                        Utils.copy(zip, out);
                        return;
                    }
                }
                throw new FileNotFoundException("No " + PRESET_THUMB + " in " + asset);
            } finally {
                // Either stream may still be null: zip when open throws, out when no entry
                // matched.
                if (zip != null) Utils.closeQuietly(zip);
                if (out != null) Utils.closeQuietly(out);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> previews) {
            mCallback.onPreviewsLoaded(previews, mException);
        }
    }
}
