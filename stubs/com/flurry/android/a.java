/*
 * Stand-in for the analytics service's client, which can't be had here. It sends nothing
 * anywhere: it keeps the session state and every event it is given where a caller can read them
 * back, and writes them to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {

    private static final String TAG = "Analytics";

    /** The name of each logged event, oldest first. */
    public static final List<String> events = new ArrayList<String>();

    /** The parameters of each logged event, at the same position as its name. */
    public static final List<Map<String, String>> parameters = new ArrayList<Map<String, String>>();

    private static boolean sessionActive;

    private a() {}

    /** Starts a session and tells the listener that it started. */
    public static void a(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        listener.a();
    }

    /** Whether a session is active. */
    public static boolean a() {
        return sessionActive;
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> eventParameters) {
        log(event, new HashMap<String, String>(eventParameters));
    }

    /** Logs one lone key and value, under the key's name. */
    public static void a(String key, String value) {
        log(key, Collections.singletonMap(key, value));
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    private static void log(String event, Map<String, String> eventParameters) {
        events.add(event);
        parameters.add(eventParameters);
        Log.i(TAG, event + " " + eventParameters);
    }
}
