/*
 * Stand-in for the interstitial ad service, which is not rebuilt: it never has an ad, so
 * showWithCallback runs the caller's action at once.
 */
package com.mivorio.dev690869.app742953;

import android.app.Activity;

final class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean hasAd() {
        return false;
    }

    @Override
    protected void loadAd() {}

    @Override
    protected int getStatus() {
        return CallbackTiming.ON_FINISH;
    }

    @Override
    protected boolean canShowAd(Activity activity) {
        return false;
    }
}
