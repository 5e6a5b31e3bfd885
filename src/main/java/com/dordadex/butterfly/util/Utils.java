/*
 * Static helpers that show toasts, open links, store pages and email apps with fallbacks, check
 * e-mail text, track whether the changelog for this build was shown, copy streams, delete file
 * trees, check installed packages and draw a blurred shadow behind a drawable. The store helpers
 * chain: openMarket falls back to openPlayStore, which, like openCommunityGooglePlus, goes through
 * openLink. The only shared state is the last toast, kept so that each new toast replaces it.
 * getDrawableWithShadow turns a resource into a bitmap and passes it to applyStyleBlurMaskImage.
 */
package com.dordadex.butterfly.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.AnimRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.adiaz.chiwi.kwgt.R;
import com.dordadex.butterfly.BuildConfig;
import com.dordadex.butterfly.helper.Constants;
import com.dordadex.butterfly.helper.Preferences;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Holds the last toast shown by showToast so that the next call can cancel it before showing
     * its own.
     */
    private static Toast mToast;
    private static final String PATTERN_EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    public static void showToast(Context context, @StringRes int stringResId) {
        String text = context.getString(stringResId);
        showToast(context, text);
    }

    /**
     * Cancelling the previous toast first means rapid calls show only the latest text rather than
     * queueing one toast after another.
     */
    public static void showToast(Context context, String text) {
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static Animation loadAnimationRes(Context context, @AnimRes int animResId) {
        Animation animation = AnimationUtils.loadAnimation(context, animResId);
        // Resetting the freshly loaded animation puts it in its initial state before the caller
        // starts it.
        animation.reset();

        return animation;
    }

    public static void openLink(Context context, String urlWeb) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlWeb));
        // NEW_TASK lets the intent start from a non-Activity context such as an application
        // context.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no activity handles the URL directly, it tries again through a system chooser
            // with the same flag.
            context.startActivity(Intent.createChooser(myIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Open Android Market - Google Play.
     *
     * @param ctx
     * @param packageApp
     */
    public static void openMarket(Context ctx, String packageApp) {
        try {
            // Builds the store URI by putting the package name into a format constant; if no app
            // handles it, the fallback opens the web store URL through openLink.
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Constants.MARKET_URL_X, packageApp)));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(myIntent);
        } catch (ActivityNotFoundException anfe) {
            Utils.openPlayStore(ctx, packageApp);
        }
    }

    /**
     * Open Google Play Store
     *
     * @param ctx
     * @param packageApp
     */
    public static void openPlayStore(Context ctx, String packageApp) {
        openLink(ctx, String.format(Constants.GOOGLE_PLAY_URL_X, packageApp));
    }


    /**
     * Open Google Plus
     *
     * @param ctx
     */
    public static void openCommunityGooglePlus(Context ctx) {
        openLink(ctx, ctx.getResources().getString(R.string.community_url));
    }

    /**
     * Send email
     *
     * @param activity - activity
     * @param to       - to
     * @param cc       - cc
     * @param subject  - subject
     * @param body     - body
     */

    public static void sentEmail(Activity activity, String to, @Nullable String cc, @Nullable String subject, @Nullable String body) {
        // Null cc, subject and body become empty strings so that the mailto query never contains
        // the text "null".
        cc = (cc == null) ? "" : cc;
        subject = (subject == null) ? "" : subject;
        body = (body == null) ? "" : body;

        // Each part is URI-encoded. For example, a subject "Hi there" becomes "Hi%20there", so
        // spaces and symbols cannot break the query.
        Uri uri = Uri.parse(String.format("mailto:%s?cc=%s&subject=%s&body=%s", Uri.encode(to), (!TextUtils.isEmpty(cc)) ? Uri.encode(cc) : cc, Uri.encode(subject), Uri.encode(body)));
        if (uri != null) {
            boolean success = true;

            try { //intent para email.
                Intent myIntent = new Intent(Intent.ACTION_SENDTO);
                myIntent.setData(uri);
                // The first attempt sends SENDTO through a chooser. Any exception clears success
                // and triggers the plain VIEW intent below.
                activity.startActivity(Intent.createChooser(myIntent, activity.getResources().getString(R.string.complete_action)));
            } catch (Exception ex) {
                success = false;
            }

            if (!success) {
                try { //intent generico
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    // If the VIEW fallback also fails, the exception message is shown as a toast.
                    Utils.showToast(activity, e.getMessage());
                }
            }
        }
    }

    public static boolean validateEmail(String data) {
        Pattern emailPattern = Pattern.compile(PATTERN_EMAIL);
        Matcher emailMatcher = emailPattern.matcher(data);

        return emailMatcher.matches();
    }

    public static String validateLink(String linkUrl) {
        // Only this exact package string is turned into a store URL. Any other value is returned
        // unchanged.
        if (linkUrl.equals("com.example.chiwi.kwgt")) {
            linkUrl = String.format(Constants.GOOGLE_PLAY_URL_X, "com.example.chiwi.kwgt");
        }
        return linkUrl;
    }

    public static boolean isNewVersionChangelog(Context ctx) {
        Preferences preferences = new Preferences(ctx);
        boolean bOk = false;
        int versionChangelog = preferences.getInteger(Constants.PREF_CHANGELOG_VERSION, -1);
        // This returns true once whenever the stored value differs from VERSION_CODE, including on
        // first run (default -1). It then stores VERSION_CODE, so later calls return false.
        if (BuildConfig.VERSION_CODE != versionChangelog) {
            preferences.saveInteger(Constants.PREF_CHANGELOG_VERSION, BuildConfig.VERSION_CODE);
            bOk = true;
        }

        return bOk;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 2048-byte chunks until read returns -1, then flushes. Neither stream is closed
        // here, so the caller still owns both.
        byte[] buffer = new byte[2048];

        for (int len; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    public static String removeExtension(String s) {
        // A name that starts with a dot, such as ".nomedia", is kept whole. Otherwise only the
        // text after the last dot is removed: "a.tar.gz" becomes "a.tar", and "readme" stays as it
        // is.
        if (s.startsWith(".")) {
            return s;
        }

        int lastIndex = s.lastIndexOf('.');
        return (lastIndex != -1) ? s.substring(0, lastIndex) : s;
    }

    /**
     * Deletes a file or directory tree depth-first, so children are removed before their parent.
     * Returns the number of entries visited, the root included. For example, a directory holding
     * two files gives 3, and a missing path gives 0.
     */
    public static int wipe(File root) {
        int count = 0;

        if (!root.exists()) {
            return count;
        }

        count = 1;
        if (root.isDirectory()) {
            File[] files = root.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    count += wipe(child);
                }
            }
        }

        // The result of delete is not checked, so the count covers visited entries, not confirmed
        // deletions.
        root.delete();
        return count;
    }

    public static boolean isPkgInstalled(@NonNull Context context, @NonNull String packageName) {
        boolean bOk = false;

        PackageManager pm = context.getPackageManager();
        try {
            // A missing package makes getPackageInfo throw. Any Throwable is caught and leaves the
            // result false.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if(pi != null) {
                bOk = true;
            }
        } catch (Throwable e) {
        }
        return bOk;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // An IOException from close is ignored, so cleanup code can call this without its own
            // try block.
            closeable.close();
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static Drawable getDrawableWithShadow(Context context, @DrawableRes int drawableRes) {
        Drawable icoFile = context.getResources().getDrawable(drawableRes);
        Bitmap bitmap = ImageConverterUtils.drawableToBitmap(icoFile);
        bitmap = applyStyleBlurMaskImage(context, bitmap, BlurMaskFilter.Blur.OUTER);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap applyStyleBlurMaskImage(Context context, Bitmap bmp, BlurMaskFilter.Blur style) {
        // The output has the same size as the source, so any part of the outer blur that falls
        // past the source bounds is cut off.
        final Bitmap dest = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The division is done on integers before the result becomes a float. For example, a
        // height of 95 gives a radius of 9.
        float radius = bmp.getHeight() / 10;
        Paint paintBlur = new Paint();
        paintBlur.setMaskFilter(new BlurMaskFilter(radius, style));
        int[] offsetXY = new int[2];
        // extractAlpha applies the blur to the alpha mask and writes into offsetXY where the mask
        // must be drawn relative to the source origin.
        Bitmap bmpSrcAlpha = bmp.extractAlpha(paintBlur, offsetXY);

        Paint paintAlpha = new Paint();
        paintAlpha.setColor(context.getResources().getColor(R.color.cardview_shadow_start_color));
        // Draws the blurred mask in the shadow color at that offset, then recycles the mask, which
        // is not used again.
        canvas.drawBitmap(bmpSrcAlpha, offsetXY[0], offsetXY[1], paintAlpha);
        bmpSrcAlpha.recycle();

        // The original bitmap is drawn last, so it sits on top of its shadow.
        canvas.drawBitmap(bmp, 0.0f, 0.0f, null);

        return dest;
    }

}
