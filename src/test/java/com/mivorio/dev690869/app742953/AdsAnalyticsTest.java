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

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

    private static final String PACKAGE = "com.mivorio.dev690869.app742953";

    @Test
    public void theAppLogsItsLaunchAPageViewAndABannerPerScreenUntilTheLastScreenFinishes() {
        List<String> launch = a.events.subList(a.events.size() - 2, a.events.size());
        assertEquals(Arrays.asList("package_name", "app_launch"), launch);
        assertEquals(PACKAGE, a.parameters.get(a.parameters.size() - 1).get("package_name"));

        a.events.clear();
        a.parameters.clear();
        ActivityController<Gallery127952> index = Robolectric.buildActivity(Gallery127952.class).setup();
        Robolectric.buildActivity(Gallery127952_Content.class).setup();
        assertEquals(Arrays.asList("page_view", "banner_ad", "page_view", "banner_ad"), a.events);
        assertEquals("Photo Index", a.parameters.get(0).get("activity_type"));
        assertEquals("Photo", a.parameters.get(2).get("activity_type"));

        LinearLayout adLayout = (LinearLayout) index.get().findViewById(R.id.contentAdLayout);
        assertEquals(1, adLayout.getChildCount());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, adLayout.getChildAt(0).getVisibility());

        index.get().finish();
        index.pause().stop().destroy();
        assertFalse(a.a());
        AnalyticsTracker.trackPageView("Photo");
        assertEquals(4, a.events.size());
    }

    @Test
    public void intentLauncherRunsTheIntentOnceAndTheBannerShowsAgain() {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        View banner = ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildAt(0);
        banner.setVisibility(View.GONE);

        IntentLauncher.launch(activity, new Intent(activity, Gallery127952_Content.class));

        assertEquals(Gallery127952_Content.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void fallbackIndexAdvancesOnlyWithAViewAndResets() {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        FallbackNetworkManager manager = new FallbackNetworkManager();
        manager.resetFallbackIndex();

        AdBanner.loadBanner(activity, null, null);
        assertEquals(1, fallbackIndex());
        manager.getNextFallbackNetwork(activity, null);
        assertEquals(1, fallbackIndex());
        manager.resetFallbackIndex();
        assertEquals(0, fallbackIndex());
    }

    @Test
    public void audioReceiverKeepsThePausedItemOncePerPendingFlag() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Intent playing = new Intent("").putExtra("", "Playing");
        Intent paused = new Intent("").putExtra("", "Paused");
        InterstitialHelperBase.audioPending = true;

        receiver.onReceive(RuntimeEnvironment.getApplication(), playing);
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.audioPending);
        // The hidden strings name one extra for both the state and the item, so no item comes.
        assertNull(InterstitialHelperBase.currentAudio);
    }

    private static int fallbackIndex() {
        return ReflectionHelpers.getStaticField(FallbackNetworkManager.class, "fallbackIndex");
    }
}
