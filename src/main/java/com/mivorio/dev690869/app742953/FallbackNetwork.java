package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.view.View;

/**
 * An ad network that can stand in for a banner that failed to load.
 */
abstract class FallbackNetwork {

    FallbackListener fallbackListener;
    boolean enabled;

    /** The id of the view, inside the screen's ad view, that this network shows in. */
    abstract int getViewId();

    abstract void show(Activity activity, View view);

    void onActivityStart(Activity activity) {}

    void onActivityPause(Activity activity) {}

    void onActivityDestroy(Activity activity) {}
}
