/*
 * Robolectric tests of the ad and analytics flow: the launch session properties, a page view and a
 * banner for each screen, the intent launch through the interstitial, the fallback index and the
 * audio receiver's pending flag. RecordingAnalytics shadows FlurryAgent, capturing event names and
 * their parameter maps in two parallel lists that the tests clear before use. Only the first test
 * turns the shadow on, and its Config also instruments the Flurry package so the shadow can take
 * hold. Static state in FallbackNetworkManager and InterstitialHelperBase is set or read directly,
 * the private fallback index through reflection.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

    private static final String PACKAGE = "com.mivorio.dev690869.app742953";

    @Test
    @Config(shadows = RecordingAnalytics.class, instrumentedPackages = "com.flurry.android")
    public void theAppStartsASessionAndEachScreenLogsAPageViewAndABanner() {
        // Analytics must be on, or the event assertions below would see nothing recorded.
        assertTrue(AnalyticsTracker.isAnalyticsEnabled());
        RecordingAnalytics.clear();
        new AppLaunchCallback().onSessionStarted();
        // The session start records the package name property first, then the launch event.
        assertEquals(Arrays.asList("package_name", "app_launch"), RecordingAnalytics.events);
        // Index 1 is the app_launch event, whose parameter map also carries the package name.
        assertEquals(PACKAGE, RecordingAnalytics.parameters.get(1).get("package_name"));

        RecordingAnalytics.clear();
        // setup() runs create, start and resume; each screen's setup must add one page view and
        // then one banner event.
        ActivityController<Gallery127952> index = Robolectric.buildActivity(Gallery127952.class).setup();
        Robolectric.buildActivity(Gallery127952_Content.class).setup();
        // The service calls the launch callback in its own time, so that pair may come between.
        List<String> screens = new ArrayList<String>(RecordingAnalytics.events);
        screens.removeAll(Arrays.asList("package_name", "app_launch"));
        assertEquals(Arrays.asList("page_view", "banner_ad", "page_view", "banner_ad"), screens);
        List<Map<String, String>> parameters = RecordingAnalytics.parameters;
        // indexOf finds the first page view, the index screen, and lastIndexOf the content screen;
        // the indices line up because events and parameters are always appended together.
        assertEquals("Photo Index", parameters.get(RecordingAnalytics.events.indexOf("page_view")).get("activity_type"));
        assertEquals("Photo", parameters.get(RecordingAnalytics.events.lastIndexOf("page_view")).get("activity_type"));

        LinearLayout adLayout = (LinearLayout) index.get().findViewById(R.id.contentAdLayout);
        // loadBanner empties the layout before adding, so exactly one banner is left in it.
        assertEquals(1, adLayout.getChildCount());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, adLayout.getChildAt(0).getVisibility());
    }

    @Test
    public void intentLauncherRunsTheIntentOnceAndTheBannerShowsAgain() {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        View banner = ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildAt(0);
        // The banner is hidden so the test can see the launch make it visible again.
        banner.setVisibility(View.GONE);

        IntentLauncher.launch(activity, new Intent(activity, Gallery127952_Content.class));

        assertEquals(Gallery127952_Content.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second queued start would mean the intent ran twice; none may be left.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void fallbackIndexAdvancesOnlyWithAViewAndResets() {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        FallbackNetworkManager manager = new FallbackNetworkManager();
        manager.resetFallbackIndex();

        // A null layout sends the content view straight to getNextFallbackNetwork, which moves the
        // index from 0 to 1.
        AdBanner.loadBanner(activity, null, null);
        assertEquals(1, fallbackIndex());
        // With a null view the index stays at 1.
        manager.getNextFallbackNetwork(activity, null);
        assertEquals(1, fallbackIndex());
        // Resetting puts the index back to 0.
        manager.resetFallbackIndex();
        assertEquals(0, fallbackIndex());
    }

    @Test
    public void audioReceiverKeepsThePausedItemOncePerPendingFlag() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Intent playing = new Intent("").putExtra("", "Playing");
        Intent paused = new Intent("").putExtra("", "Paused");
        // The flag arms the receiver: a Playing state must leave it set, and only Paused clears
        // it.
        InterstitialHelperBase.audioPending = true;

        receiver.onReceive(RuntimeEnvironment.getApplication(), playing);
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.audioPending);
        // The hidden strings name one extra for both the state and the item, so no item comes.
        assertNull(InterstitialHelperBase.currentAudio);
    }

    private static int fallbackIndex() {
        // Reads the private static counter without widening its access; the returned Integer
        // unboxes to int.
        return ReflectionHelpers.getStaticField(FallbackNetworkManager.class, "fallbackIndex");
    }

    /** Records what the app hands the analytics service, which goes on running the session. */
    @Implements(FlurryAgent.class)
    public static final class RecordingAnalytics {
        /**
         * Static, so records build up across calls; clear() empties both lists together to keep
         * their indices paired.
         */
        static final List<String> events = new ArrayList<String>();
        static final List<Map<String, String>> parameters = new ArrayList<Map<String, String>>();

        static void clear() {
            events.clear();
            parameters.clear();
        }

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> eventParameters) {
            events.add(event);
            parameters.add(eventParameters);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static void addSessionProperty(String name, String value) {
            // Session properties join the same lists under their own names, so tests see them in
            // order among the events.
            events.add(name);
            parameters.add(Collections.singletonMap(name, value));
        }
    }
}
