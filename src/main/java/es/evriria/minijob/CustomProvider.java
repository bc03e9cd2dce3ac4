/*
 * Lets other apps read files from the app's files directory. openFile picks the file by the URI's
 * last path segment, and getType reports every URI as a PDF. The query, insert, delete and update
 * operations do nothing.
 */
package es.evriria.minijob;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Proveedor de contenido (es.evriria.minijob.customprovider) que da acceso de lectura a los
 * archivos del directorio de archivos de la aplicación, como contrato.pdf al compartirlo.
 */
public class CustomProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last segment counts, so any path ending in contrato.pdf opens the same file;
        // the requested mode is ignored and the file is always opened read-only.
        final File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
