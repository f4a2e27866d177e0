package com.mivorio.dev690869.app742953;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail only while the view's tag still names the file, since a recycled view
 * may wait for another file by then.
 */
final class ThumbnailLoadTask implements ImageLoader.ImageCallback {

    private final ImageView view;
    private final String fileName;

    ThumbnailLoadTask(ImageView view, String fileName) {
        this.view = view;
        this.fileName = fileName;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable image) {
        if (fileName.equals(view.getTag())) {
            view.setImageDrawable(image);
            view.setTag(null);
        }
    }
}
