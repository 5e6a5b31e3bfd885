/*
 * Loads the current system wallpaper on a background thread, scales it to the display size and
 * hands the bitmap to a callback on the main thread. getWallpaperCurrent creates a
 * GetWallpaperCurrentAsync and runs it through executeTask. doInBackground fills mWallpaperBitmap
 * and returns whether that worked, and onPostExecute passes both values to the listener. If
 * loading fails, the callback gets a null bitmap and false.
 */
package com.dordadex.butterfly.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

public abstract class WallpaperUtils {

    public WallpaperUtils() {
    }

    public static void getWallpaperCurrent(Context ctx, OnGetWallpaperCallback callback) {
        GetWallpaperCurrentAsync loadWallpaperAsync = new GetWallpaperCurrentAsync(ctx, callback);
        executeTask(loadWallpaperAsync, new Void[0]);
    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    public static void executeTask(AsyncTask task, Object... params) {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks rather than waiting
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public interface OnGetWallpaperCallback {

        /**
         * Called on the main thread. bitmap is null whenever wallpaperIsLoaded is false.
         */
        void onPostExecute(Bitmap bitmap, boolean wallpaperIsLoaded);

    }

    public static class GetWallpaperCurrentAsync extends AsyncTask<Void, Void, Boolean> {

        private Context mContext;
        private OnGetWallpaperCallback mListener;
        /**
         * Set during doInBackground and read in onPostExecute. AsyncTask makes writes from the
         * background step visible in the result step.
         */
        private Bitmap mWallpaperBitmap;

        GetWallpaperCurrentAsync(Context ctx, OnGetWallpaperCallback callback) {
            mContext = ctx;
            mListener = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return getWallpaper();
        }

        @Override
        protected void onPostExecute(Boolean wallpaperIsLoaded) {
            super.onPostExecute(wallpaperIsLoaded);

            if (mListener != null) {
                mListener.onPostExecute(mWallpaperBitmap, wallpaperIsLoaded);
            }
        }

        private boolean getWallpaper() {
            boolean bOk = false;

            try {
                // Any exception outside the two inner attempts, such as a failure to read the
                // wallpaper, leaves the result false.
                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
                if (wallpaperManager != null) {
                    final Drawable drawable = wallpaperManager.getDrawable();
                    if (drawable != null) {

                        // mContext must be an AppCompatActivity to read the display size. With any
                        // other context the cast throws in both attempts, and the task reports
                        // false.
                        try {
                            //get scale to fill
                            DisplayMetrics metrics = new DisplayMetrics();
                            ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int heightPixels = metrics.heightPixels;
                            int widthPixels = metrics.widthPixels;

                            // First attempt: scale the wallpaper to the full display size, for
                            // example 1080 by 1920.
                            mWallpaperBitmap = BitmapScaler.scaleToFill(ImageConverterUtils.drawableToBitmap(drawable), widthPixels, heightPixels);

                            bOk = true;

                        } catch (OutOfMemoryError | Exception e) {
                            e.printStackTrace();

                            try {
                                //get crop to fill
                                DisplayMetrics metrics = new DisplayMetrics();
                                ((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                // Retry at half the width and height, for example 540 by 960 on a
                                // 1080 by 1920 display, then crop the result to its center.
                                int heightPixels = metrics.heightPixels/2;
                                int widthPixels = metrics.widthPixels/2;

                                mWallpaperBitmap = BitmapScaler.cropCenter(BitmapScaler.scaleToFill(ImageConverterUtils.drawableToBitmap(drawable), widthPixels, heightPixels));

                                bOk = true;
                            } catch (OutOfMemoryError | Exception ex) {
                                ex.printStackTrace();
                            }
                        } //end try catch
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return bOk;
        }

    }

}
