/*
 * Stand-in for the Kustom apps' pack library provider (org.kustom.api.Provider), which no registry
 * here serves: a small working replacement written from this app's callers. The Kustom editors read
 * a tapped preset back through it, as content://<authority>/<folder>/<file>.
 */
package org.kustom.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dordadex.butterfly.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Provider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The bytes of assets/<folder>/<file>. Assets may be stored compressed, so the asset is copied
     * into the cache and that copy is opened; the copy is deleted once open.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File copy = null;
        try (InputStream in = getContext().getAssets().open(uri.getPath().substring(1))) {
            copy = File.createTempFile("preset", null, getContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                Utils.copy(in, out);
            }
            return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(uri + ": " + e);
        } finally {
            if (copy != null) copy.delete();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
