/*
 * Flurry listener that, when a session starts, records the package name both as a session property
 * and as the parameter of an app_launch event.
 */
package com.mivorio.dev690869.app742953;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchCallback implements FlurryAgentListener {

	@Override
	public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev690869.app742953");
    	final Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put("package_name", "com.mivorio.dev690869.app742953");

        FlurryAgent.logEvent("app_launch", parameters);
	}

}
