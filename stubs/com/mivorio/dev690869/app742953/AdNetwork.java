/*
 * Stand-in for an ad network's SDK, which is not rebuilt: it takes the activity lifecycle and does
 * nothing with it.
 */
package com.mivorio.dev690869.app742953;

import android.app.Activity;

class AdNetwork {

    void onActivityStart(Activity activity) {}

    void onActivityPause(Activity activity) {}

    void onActivityDestroy(Activity activity) {}
}
