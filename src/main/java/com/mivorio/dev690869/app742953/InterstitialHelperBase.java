/*
 * Base for interstitial ad helpers: it holds one pending action and decides, from the timing mode
 * that getStatus reports, when to run it and notify AdBanner. showWithCallback stores the action
 * and may run it at once. Subclasses can later call finishPending or finishAfterDismiss to run it.
 * Because runPendingAction clears the action after running it, the action runs at most once per
 * showWithCallback call. Static fields and AudioServiceReceiver keep audio playback details on the
 * side.
 */
package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    protected abstract boolean isLoaded();
    protected abstract boolean hasAd();
    protected abstract void loadAd();

    protected abstract int getStatus();
    protected abstract boolean canShowAd(Activity activity);

    private Runnable pendingAction;

    boolean adReady = true;

    /**
     * Returns whether an ad is available. The action runs right away in IMMEDIATE mode, when there
     * is no ad, or in AFTER_SHOW mode; in other modes it waits for a finish call.
     */
    public final boolean showWithCallback(Runnable action) {

        pendingAction = action;

        if (getStatus() == CallbackTiming.IMMEDIATE) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }

        boolean hasAd = hasAd();

        // After an IMMEDIATE run the action is already null, so this second check cannot run it
        // again, though AdBanner may still be notified.
        if (!hasAd || getStatus() == CallbackTiming.AFTER_SHOW) {
            runPendingAction();
            AdBanner.onInterstitialFinished();
        }

        return hasAd;

    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected void onAdDismissed() {}

    /**
     * Runs the action only in the ON_FINISH and ON_FINISH_OR_DISMISS modes, but always notifies
     * AdBanner.
     */
    protected final void finishPending() {
        if (getStatus() == CallbackTiming.ON_FINISH || getStatus() == CallbackTiming.ON_FINISH_OR_DISMISS) {
            runPendingAction();
        }
        AdBanner.onInterstitialFinished();
    }

    /**
     * Runs the action only in ON_FINISH_OR_DISMISS mode, but always notifies AdBanner.
     */
    protected final void finishAfterDismiss() {
        if (getStatus() == CallbackTiming.ON_FINISH_OR_DISMISS) {
            runPendingAction();
        }
        AdBanner.onInterstitialFinished();
    }

    static AudioServiceReceiver audioReceiver;

    static Context appContext;

    static AudioItem currentAudio;

    static boolean audioPending;

    /**
     * For a matching action, it parses a Playback.PlaybackState by name from an extra. On Paused
     * while audioPending is set, it stores the intent's parcelable AudioItem in currentAudio and
     * clears the flag; other states are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {

                String action = intent.getAction();

                if ("".equals(action)) {

                    String extra = "";

                    extra = intent.getStringExtra(extra);
                    Playback.PlaybackState state = Playback.PlaybackState.valueOf(extra);

                    switch (state) {
                        case Paused: {
                            if (InterstitialHelperBase.audioPending) {
                                extra = "";
                                InterstitialHelperBase.currentAudio = (AudioItem) intent.getParcelableExtra(extra);
                                InterstitialHelperBase.audioPending = false;
                            }
                            break;
                        }
                        default:
                            break;
                    }

                }

            }
        }

    }

}
