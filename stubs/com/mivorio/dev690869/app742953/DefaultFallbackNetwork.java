/*
 * Stand-in for the default fallback ad network, which is not rebuilt: it has no view of its own
 * and shows nothing.
 */
package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.view.View;

final class DefaultFallbackNetwork extends FallbackNetwork {

    @Override
    int getViewId() {
        return View.NO_ID;
    }

    @Override
    void show(Activity activity, View view) {}
}
