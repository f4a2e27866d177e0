package com.mivorio.dev690869.app742953;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchCallback implements com.flurry.android.b {

	@Override
	public final void a() {
        // The package name is sent twice: as a lone pair and inside the app_launch parameters.
        a.a("package_name", "com.mivorio.dev690869.app742953");
    	final Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put("package_name", "com.mivorio.dev690869.app742953");

        a.a("app_launch", parameters);
	}

}
