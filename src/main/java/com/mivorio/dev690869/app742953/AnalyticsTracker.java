package com.mivorio.dev690869.app742953;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method does nothing when a.a() returns false.
 */
public final class AnalyticsTracker {
    public static void trackPageView(final String name) {
    	if (!a.a()) {
    		return;
    	}
    	
    	final Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put("package_name", "com.mivorio.dev690869.app742953");
    	// A null or empty name leaves out activity_type instead of sending a blank value.
    	if (name != null && !name.equals("")) {
    		parameters.put("activity_type", name);
    	}
        a.a("page_view", parameters);
    }
    
    public static boolean isAnalyticsEnabled() {
    	return a.a();
    }
    
    public static void endAnalyticsSession() {
    	if (a.a()) {
    		a.b();
    	}
    }
    
    public static void trackBannerAd() {
    	if (!a.a()) {
    		return;
    	}
    	
    	final Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put("package_name", "com.mivorio.dev690869.app742953");
        a.a("banner_ad", parameters);
    }
}
