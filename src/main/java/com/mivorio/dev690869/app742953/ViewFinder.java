package com.mivorio.dev690869.app742953;

import android.view.View;

final class ViewFinder {

    private ViewFinder() {}

    /**
     * The view with that id inside the given view, or null.
     */
    static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
