package com.mivorio.dev690869.app742953;

import android.content.Context;

public final class LayoutUtils {

    private LayoutUtils() {}

    /** Whether grids fit their columns to the reference width. */
    public static boolean shouldFitColumns(Context context) {
        return context.getResources().getBoolean(R.bool.fit_columns);
    }

    /** The width, in pixels, that a grid's requested columns share. */
    public static int getReferenceWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.grid_reference_width);
    }
}
