/*
 * Exercises the app's FileAssetProvider through the ContentResolver at the authority the manifest
 * declares, for one bundled JPEG and for one path that does not exist. The present asset must
 * report its type, give a metadata row whose size matches the asset's own descriptor, and open
 * both plainly and as a typed image. The missing one still yields a row, but without a size
 * column, and it refuses to open.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String AUTHORITY = "content://com.mivorio.dev690869.app742953.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery127952/gallery_742953_690869_127952/photo_01.jpg";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesTheAssetThroughTheManifestAuthority() throws Exception {
        Uri uri = Uri.parse(AUTHORITY + PHOTO);
        // The size is read straight from AssetManager, so the provider's figures can be checked
        // against it.
        AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(PHOTO);
        long size = asset.getLength();
        asset.close();
        assertEquals("image/jpeg", resolver.getType(uri));

        Cursor row = resolver.query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("photo_01.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(size, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // The DATA column holds just the file name, not a path.
        assertEquals("photo_01.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        row.close();

        AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r");
        assertEquals(size, file.getLength());
        InputStream in = file.createInputStream();
        // 0xFF then 0xD8 is the JPEG start-of-image marker, showing that the bytes served are the
        // image itself.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
        assertEquals(size, file.getLength());
        file.close();
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(AUTHORITY + "Gallery127952/missing.jpg");

        Cursor row = resolver.query(uri, null, null, null, null);
        assertTrue(row.moveToFirst());
        // getColumnIndex returns -1 for an absent column: a missing file gets no size column at
        // all.
        assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        assertEquals("missing.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        row.close();

        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The exact message is asserted, so any change to the provider's wording fails this
            // test.
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
