/*
 * Picks a fallback ad network, attaches it to a view inside the ad container and relays activity
 * lifecycle calls to the networks it holds. All state is static, so every instance shares one
 * position in the fallback order and one set of network objects. resetFallbackIndex rewinds that
 * position, and each getNextFallbackNetwork call advances it and scans the remaining slots up to
 * maxFallbackIndex. A chosen network gets this manager as its listener, is enabled, and is shown
 * in the child view that matches its view id. The onActivity methods pass start, pause and destroy
 * to each network created so far.
 */
package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.view.View;

public final class FallbackNetworkManager implements FallbackListener {

	private static final boolean testMode = false;
	private static final boolean forceFallback = false;
	
    private static int firstFallbackOrder = -1;
    private static int secondFallbackOrder = -1;
    private static int thirdFallbackOrder = -1;
    private static int fourthFallbackOrder = -1;
    private static int fifthFallbackOrder = -1;
    private static int sixthFallbackOrder = 0;
    private static int seventhFallbackOrder = -1;
    private static int eighthFallbackOrder = -1;
    private static int ninthFallbackOrder = -1;
    private static int tenthFallbackOrder = -1;
    private static int eleventhFallbackOrder = -1;
    private static int twelfthFallbackOrder = -1;
    private static int thirteenthFallbackOrder = -1;
    private static int fourteenthFallbackOrder = -1;
    private static int fifteenthFallbackOrder = -1;
    private static int sixteenthFallbackOrder = -1;
    private static int seventeenthFallbackOrder = -1;
    private static int eighteenthFallbackOrder = -1;
    private static int nineteenthFallbackOrder = -1;
    private static int twentiethFallbackOrder = -1;
    private static int twentyFirstFallbackOrder = -1;
    private static int twentySecondFallbackOrder = -1;
    private static boolean fallbackFlag = false;

	private static final int MAX_FALLBACK_NETWORK_INDEX_TO_TEST = 9;
	/**
	 * Evaluates to 9 whichever way testMode is set, since max(1, 9) and max(0, 9) are both 9. It
	 * is the last slot index the search visits.
	 */
	private static final int maxFallbackIndex = Math.max(testMode ? 1 : 0, MAX_FALLBACK_NETWORK_INDEX_TO_TEST);
	
	
	/**
	 * Shared by all instances and raised by one on each getNextFallbackNetwork call. For example,
	 * after a reset to 0 the first call scans slots 1..9 and the second scans 2..9. After nine
	 * calls the index is 10, which is past 9, so the loop body no longer runs until the next
	 * reset.
	 */
	private static int fallbackIndex;

	/**
	 * Networks are created lazily. A null field means that network has not been created, and the
	 * lifecycle relays skip it.
	 */
	private static AdNetwork firstNetwork;
	private static SecondAdNetwork secondNetwork;
	private static ThirdAdNetwork thirdNetwork;
	private static FourthAdNetwork fourthNetwork;
	private static FifthAdNetwork fifthNetwork;
	private static DefaultFallbackNetwork sixthNetwork;
	private static SeventhAdNetwork seventhNetwork;
	private static EighthAdNetwork eighthNetwork;
	private static NinthAdNetwork ninthNetwork;
	private static TenthAdNetwork tenthNetwork;
	private static EleventhAdNetwork eleventhNetwork;

	@Override
	public final void resetFallbackIndex() {
    	fallbackIndex = 0;
	}

	@Override
	public final void getNextFallbackNetwork(final Activity activity, final View view) {
    	// Without a container view there is nowhere to look up the ad view, and returning here
    	// leaves the index unchanged.
    	if (view == null) {
    		return;
    	}
    	
    	FallbackNetwork fallbackNetwork = null;
    	
    	// Search the slots after the current one; only test mode has a network assigned
    	fallbackIndex += 1;
    	for (int i = fallbackIndex; i <= maxFallbackIndex; i++) {
	    	if (testMode && i == -1) {
	    		fallbackIndex = i;
	    		
	    		// The network object is created once and reused on later picks.
	    		if (sixthNetwork == null) {
	    			sixthNetwork = new DefaultFallbackNetwork();
	    		}
	    		
	            fallbackNetwork = sixthNetwork;
	            break;
	    	}
    	}
    	
		if (fallbackNetwork != null) {
			// The listener is set before show, so the network's callbacks reach this manager.
			fallbackNetwork.fallbackListener = this;

	        fallbackNetwork.enabled = true;
		}
    	
		
		if (fallbackNetwork != null) {
			// The ad is shown only when a view with the network's id exists under the given
			// container. Otherwise the pick stays enabled but is not displayed.
			final View adView = ViewFinder.findView(view, fallbackNetwork.getViewId());
			if (adView != null) {
				fallbackNetwork.show(activity, adView);
			}
		}
	}
	
    static void stopAll() {
    }

    static void startAll() {
    }

    static void resumeAll() {
    }

	/**
	 * Relays in a fixed order, first through eleventh. The null checks make the call do nothing
	 * before any network exists.
	 */
	static void onActivityStart(final Activity activity) {
		if (firstNetwork != null) {
			firstNetwork.onActivityStart(activity);
		}
		if (secondNetwork != null) {
			secondNetwork.onActivityStart(activity);
		}
		if (thirdNetwork != null) {
			thirdNetwork.onActivityStart(activity);
		}
		if (fourthNetwork != null) {
			fourthNetwork.onActivityStart(activity);
		}
		if (fifthNetwork != null) {
			fifthNetwork.onActivityStart(activity);
		}
		if (sixthNetwork != null) {
			sixthNetwork.onActivityStart(activity);
		}
		if (seventhNetwork != null) {
			seventhNetwork.onActivityStart(activity);
		}
		if (eighthNetwork != null) {
			eighthNetwork.onActivityStart(activity);
		}
		if (ninthNetwork != null) {
			ninthNetwork.onActivityStart(activity);
		}
		if (tenthNetwork != null) {
			tenthNetwork.onActivityStart(activity);
		}
		if (eleventhNetwork != null) {
			eleventhNetwork.onActivityStart(activity);
		}
		
	}

	/**
	 * Same null-guarded order as onActivityStart, forwarding the pause.
	 */
	static void onActivityPause(final Activity activity) {
		if (firstNetwork != null) {
			firstNetwork.onActivityPause(activity);
		}
		if (secondNetwork != null) {
			secondNetwork.onActivityPause(activity);
		}
		if (thirdNetwork != null) {
			thirdNetwork.onActivityPause(activity);
		}
		if (fourthNetwork != null) {
			fourthNetwork.onActivityPause(activity);
		}
		if (fifthNetwork != null) {
			fifthNetwork.onActivityPause(activity);
		}
		if (sixthNetwork != null) {
			sixthNetwork.onActivityPause(activity);
		}
		if (seventhNetwork != null) {
			seventhNetwork.onActivityPause(activity);
		}
		if (eighthNetwork != null) {
			eighthNetwork.onActivityPause(activity);
		}
		if (ninthNetwork != null) {
			ninthNetwork.onActivityPause(activity);
		}
		if (tenthNetwork != null) {
			tenthNetwork.onActivityPause(activity);
		}
		if (eleventhNetwork != null) {
			eleventhNetwork.onActivityPause(activity);
		}
	}

	/**
	 * Forwards destroy without clearing the fields, so the same network objects stay referenced
	 * and would receive later lifecycle calls.
	 */
	static void onActivityDestroy(final Activity activity) {
		if (firstNetwork != null) {
			firstNetwork.onActivityDestroy(activity);
		}
		if (secondNetwork != null) {
			secondNetwork.onActivityDestroy(activity);
		}
		if (thirdNetwork != null) {
			thirdNetwork.onActivityDestroy(activity);
		}
		if (fourthNetwork != null) {
			fourthNetwork.onActivityDestroy(activity);
		}
		if (fifthNetwork != null) {
			fifthNetwork.onActivityDestroy(activity);
		}
		if (sixthNetwork != null) {
			sixthNetwork.onActivityDestroy(activity);
		}
		if (seventhNetwork != null) {
			seventhNetwork.onActivityDestroy(activity);
		}
		if (eighthNetwork != null) {
			eighthNetwork.onActivityDestroy(activity);
		}
		if (ninthNetwork != null) {
			ninthNetwork.onActivityDestroy(activity);
		}
		if (tenthNetwork != null) {
			tenthNetwork.onActivityDestroy(activity);
		}
		if (eleventhNetwork != null) {
			eleventhNetwork.onActivityDestroy(activity);
		}
	}

}
