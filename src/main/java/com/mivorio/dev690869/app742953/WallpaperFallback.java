package com.mivorio.dev690869.app742953;

import android.app.Activity;

/**
 * The fallback for devices where no app takes the "set as" chooser. This build has no fallback
 * dialog and does not prefer the chooser below API 9, so callers stream the photo into
 * WallpaperManager themselves.
 */
final class WallpaperFallback {

    private static final boolean PREFER_CHOOSER = false;
    private static final boolean HAS_FALLBACK_DIALOG = false;

    private WallpaperFallback() {}

    static boolean preferChooser() {
        return PREFER_CHOOSER;
    }

    static boolean hasFallback() {
        return HAS_FALLBACK_DIALOG;
    }

    /**
     * Shows the fallback dialog where one exists; this build has none.
     */
    static void showFallback(Activity activity) {
    }
}
