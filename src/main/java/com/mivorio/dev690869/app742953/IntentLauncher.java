package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an intent as the action of the interstitial ad, so the ad can show first.
 */
final class IntentLauncher {

    private static final InterstitialHelperBase interstitial = new InterstitialHelper();

    private IntentLauncher() {}

    static void launch(final Activity activity, final Intent intent) {
        interstitial.showWithCallback(new Runnable() {
            @Override
            public final void run() {
                activity.startActivity(intent);
            }
        });
    }
}
