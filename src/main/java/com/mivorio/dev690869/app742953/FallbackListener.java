package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.view.View;

/**
 * Hands out the next fallback ad network when a banner can't load.
 */
interface FallbackListener {

    void resetFallbackIndex();

    void getNextFallbackNetwork(Activity activity, View view);
}
