/*
 * Static helpers that send page-view and banner-ad events to Flurry, each tagged with the app's
 * package name. They also report whether a Flurry session is active and end that session through
 * the application instance.
 */
package com.mivorio.dev690869.app742953;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method does nothing when no analytics session is active.
 */
public final class AnalyticsTracker {
    public static void trackPageView(final String name) {
    	if (!FlurryAgent.isSessionActive()) {
    		return;
    	}
    	
    	final Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put("package_name", "com.mivorio.dev690869.app742953");
    	// A null or empty name leaves out activity_type, so the event carries only package_name.
    	if (name != null && !name.equals("")) {
    		parameters.put("activity_type", name);
    	}
        FlurryAgent.logEvent("page_view", parameters);
    }
    
    public static boolean isAnalyticsEnabled() {
    	return FlurryAgent.isSessionActive();
    }
    
    /**
     * The guard lets onEndSession run only while a session is active, and the application instance
     * serves as its Context.
     */
    public static void endAnalyticsSession() {
    	if (FlurryAgent.isSessionActive()) {
    		FlurryAgent.onEndSession(MivorioApplication.getInstance());
    	}
    }
    
    public static void trackBannerAd() {
    	if (!FlurryAgent.isSessionActive()) {
    		return;
    	}
    	
    	final Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put("package_name", "com.mivorio.dev690869.app742953");
        FlurryAgent.logEvent("banner_ad", parameters);
    }
}
