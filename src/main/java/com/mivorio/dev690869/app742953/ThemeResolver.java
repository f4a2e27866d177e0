package com.mivorio.dev690869.app742953;

import android.content.Context;
import android.util.TypedValue;

final class ThemeResolver {

    private ThemeResolver() {}

    /**
     * Returns the primary colour of the context's theme.
     */
    static int resolve(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
