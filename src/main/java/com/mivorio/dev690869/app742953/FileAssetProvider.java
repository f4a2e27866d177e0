/*
 * Exposes files from the app's assets through content URIs, taking the URI path minus its leading
 * slash as the asset name. openAssetFile and openTypedAssetFile both return a descriptor from the
 * AssetManager loaded in onCreate, and turn any failure into FileNotFoundException with a message
 * from a string resource. query reports the name, MIME type and, when known, size for the same
 * path. Every URI is typed as image/jpeg.
 */
package com.mivorio.dev690869.app742953;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  private AssetManager assetManager;

  @Override
  public boolean onCreate() {
    assetManager = getContext().getAssets();
    return true;
  }

  @Override
  public String getType(Uri uri) {
    return "image/jpeg";
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

    String path = uri.getPath();
    if (path != null && !path.isEmpty()) {
      try {
        // A path of "/photos/a.jpg" becomes the asset name "photos/a.jpg"; an IOException from
        // openFd, such as for an absent asset, becomes FileNotFoundException.
        return assetManager.openFd(path.substring(1));
      } catch (IOException e) {
        throw new FileNotFoundException(fileErrorMessage(uri));
      }
    }

    // Reached for a null or empty path, where no asset name can be derived.
    throw new FileNotFoundException(fileErrorMessage(uri));
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

    String path = uri.getPath();
    if (path != null && !path.isEmpty()) {
      try {
        // Ignores mimeTypeFilter and opts and resolves the path the same way as openAssetFile.
        return assetManager.openFd(path.substring(1));
      } catch (IOException e) {
        throw new FileNotFoundException(fileErrorMessage(uri));
      }
    }

    throw new FileNotFoundException(fileErrorMessage(uri));
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

    // Stays 0 when the path is empty or the asset cannot be opened, and the SIZE column is then
    // left out of the cursor.
    long size = 0;
    String path = uri.getPath();
    if (path != null && !path.isEmpty()) {
      try {
        AssetFileDescriptor fd = assetManager.openFd(path.substring(1));
        if (fd != null) {
          size = fd.getLength();
          // The descriptor is opened only to read its length, so it is closed at once.
          fd.close();
        }
      } catch (IOException ignored) {
      }
    }

    String[] columns = (size == 0) ? new String[]{
        android.provider.OpenableColumns.DISPLAY_NAME,
        android.provider.MediaStore.MediaColumns.MIME_TYPE,
        android.provider.MediaStore.MediaColumns.DATA,
    } : new String[]{
        android.provider.OpenableColumns.DISPLAY_NAME,
        android.provider.OpenableColumns.SIZE,
        android.provider.MediaStore.MediaColumns.MIME_TYPE,
        android.provider.MediaStore.MediaColumns.DATA,
    };

    MatrixCursor cursor = new MatrixCursor(columns);
    if (size == 0) {
      // DATA repeats the last path segment, the same value as DISPLAY_NAME.
      cursor.addRow(new Object[]{
          uri.getLastPathSegment(),
          "image/jpeg",
          uri.getLastPathSegment(),
      });
    } else {
      cursor.addRow(new Object[]{
          uri.getLastPathSegment(),
          size,
          "image/jpeg",
          uri.getLastPathSegment(),
      });
    }
    return cursor;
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

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  private static String fileErrorMessage(Uri uri) {

    // Formats the URI into the message through the application singleton's resources.
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }
}
