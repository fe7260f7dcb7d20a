package com.ixnetor.community.photos;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store in tests: images inserted through the content resolver (an image saved without a file gets one), listed by its queries. */
public class MediaStoreProvider extends ContentProvider {
    /**
     * The row at index i has id i + 1.
     */
    private final List<ContentValues> images = new ArrayList<>();

    /**
     * Registers the provider, so content resolver calls on media URIs reach it.
     */
    static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        if (values.get(MediaStore.Images.Media.DATA) == null) {
            // A row without a path gets one in the cache directory, named by its position; for
            // example, the third such row is album2.jpg. No file is written there.
            values.put(MediaStore.Images.Media.DATA, new File(getContext().getCacheDir(), "album" + images.size() + ".jpg").getPath());
        }
        images.add(values);
        // The id is the list size after the add, so the first insert gets id 1.
        return ContentUris.withAppendedId(uri, images.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        // Any URI other than the whole image collection is read as one row's URI and matched by
        // its id. The selection, arguments and order are ignored.
        boolean one = !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        for (int i = 0; i < images.size(); i++) {
            if (one && ContentUris.parseId(uri) != i + 1) continue;
            Object[] row = new Object[projection.length];
            // Columns that were never stored come back as null.
            for (int j = 0; j < row.length; j++) row[j] = images.get(i).get(projection[j]);
            c.addRow(row);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The id maps back to list index id − 1. An id with no stored row fails on the list
        // access.
        File file = new File(images.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.Images.Media.DATA));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Merges the new values into the stored row and always reports one row changed.
        images.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }
}
