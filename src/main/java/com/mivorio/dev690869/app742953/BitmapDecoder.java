package com.mivorio.dev690869.app742953;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {

    private BitmapDecoder() {}

    /**
     * Returns the decoded bitmap, or null when the stream holds no image that can be decoded.
     */
    static Bitmap decode(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
