package com.mivorio.dev690869.app742953;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The app's Application: keeps its instance for code that has no context of its own, and starts
 * the analytics session.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new FlurryAgent.Builder()
                .withListener(new AppLaunchCallback())
                .build(this, getString(R.string.flurry_api_key));
    }
}
