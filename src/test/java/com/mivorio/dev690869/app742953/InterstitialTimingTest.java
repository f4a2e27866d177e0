/*
 * Checks, under Robolectric, when InterstitialHelperBase.showWithCallback runs its action for each
 * CallbackTiming value. The nested Interstitial answers every availability check with its ad flag
 * and returns its timing as the status. It is also the Runnable passed in, so it counts its own
 * runs. Each test shows it, then calls finishPending and finishAfterDismiss in a chosen order, and
 * checks that the action ran exactly once and at the expected step.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTimingTest {

    /** An interstitial with an ad, or without, at the given timing; counts the runs of its action. */
    private static final class Interstitial extends InterstitialHelperBase implements Runnable {
        final int timing;
        final boolean ad;
        /**
         * Incremented by run(); the tests read it to tell whether, and how often, the helper
         * called the action.
         */
        int runs;

        Interstitial(int timing, boolean ad) {
            this.timing = timing;
            this.ad = ad;
        }

        @Override protected boolean isLoaded() { return ad; }
        @Override protected boolean hasAd() { return ad; }
        @Override protected void loadAd() {}
        /**
         * The timing under test is handed to the base class as its status.
         */
        @Override protected int getStatus() { return timing; }
        @Override protected boolean canShowAd(Activity activity) { return ad; }
        @Override public void run() { runs++; }
    }

    @Test
    public void immediateAndAfterShowRunTheActionOnceWhileShowing() {
        // Both timings are expected to behave alike: the action runs during showWithCallback
        // itself, and the later finish or dismiss calls must not run it again.
        for (int timing : new int[] {CallbackTiming.IMMEDIATE, CallbackTiming.AFTER_SHOW}) {
            Interstitial interstitial = new Interstitial(timing, true);
            assertTrue(interstitial.showWithCallback(interstitial));
            assertEquals(1, interstitial.runs);
            interstitial.finishPending();
            interstitial.finishAfterDismiss();
            assertEquals(1, interstitial.runs);
        }
    }

    @Test
    public void onFinishWaitsForTheFinishAndRunsOnce() {
        Interstitial interstitial = new Interstitial(CallbackTiming.ON_FINISH, true);
        interstitial.showWithCallback(interstitial);
        assertEquals(0, interstitial.runs);
        // A dismiss alone does not complete ON_FINISH; only finishPending does, and the second
        // finishPending must not repeat the action.
        interstitial.finishAfterDismiss();
        assertEquals(0, interstitial.runs);
        interstitial.finishPending();
        interstitial.finishPending();
        assertEquals(1, interstitial.runs);
    }

    @Test
    public void onFinishOrDismissRunsOnceOnEither() {
        Interstitial dismissed = new Interstitial(CallbackTiming.ON_FINISH_OR_DISMISS, true);
        dismissed.showWithCallback(dismissed);
        assertEquals(0, dismissed.runs);
        // Dismiss comes first here, so the later finishPending must find the action already run.
        dismissed.finishAfterDismiss();
        dismissed.finishPending();
        assertEquals(1, dismissed.runs);

        Interstitial finished = new Interstitial(CallbackTiming.ON_FINISH_OR_DISMISS, true);
        finished.showWithCallback(finished);
        finished.finishPending();
        assertEquals(1, finished.runs);
    }

    @Test
    public void withoutAnAdTheActionRunsAtOnceWhateverTheTiming() {
        // With no ad, showWithCallback reports false and runs the action at once, even for
        // ON_FINISH, so the following finishPending has nothing left to run.
        Interstitial interstitial = new Interstitial(CallbackTiming.ON_FINISH, false);
        assertFalse(interstitial.showWithCallback(interstitial));
        assertEquals(1, interstitial.runs);
        interstitial.finishPending();
        assertEquals(1, interstitial.runs);
    }
}
