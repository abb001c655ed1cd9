/*
 * Answers the media store's authority inside Robolectric tests. register installs it and sets the
 * paths that every query lists. insert hands out numbered item URIs, and openFile gives each
 * caller a new temporary file to write into. Tests set refusesInserts to make inserts fail, or
 * read inserted directly to check what the code under test stored.
 */
package appzone.videoringtonemaker;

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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, as the tests need it: it lists the given videos (or gives no cursor
 * when there are none to give) and takes inserted images into files, or refuses them.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Each URI that insert returned, in order; its size also sets the next id.
     */
    public final List<Uri> inserted = new ArrayList<>();
    String[] videoPaths;
    boolean refusesInserts;

    /**
     * Must run before the code under test queries the store. Passing a null array makes every
     * query return no cursor.
     */
    public static MediaStoreProvider register(String... videoPaths) {
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        provider.videoPaths = videoPaths;
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (videoPaths == null) {
            return null;
        }
        // MatrixCursor needs each row to match the projection's width, so callers must ask for
        // exactly one column, which then holds the path.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : videoPaths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (refusesInserts) {
            return null;
        }
        // Ids count from one: the first insert gets id 1 and the second id 2, each appended to the
        // URI that was inserted into.
        Uri item = ContentUris.withAppendedId(uri, inserted.size() + 1);
        inserted.add(item);
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        try {
            // Every open gets a fresh file, so nothing written through one descriptor can be read
            // back through a later open.
            File file = File.createTempFile("media", ".jpg");
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
