/*
 * Checks which store intent Market217357.runIntent starts for the configured store and sublink,
 * and what it does when no app can take that intent. StoreSettingApplication wraps the app's
 * resources, so getString returns overrides from a static SparseArray. This lets each test change
 * R.string.market_store or the sublink at run time. startScreen clears those overrides before each
 * test; since the array is static, values would otherwise carry from one test into the next.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MarketTest.StoreSettingApplication.class)
public class MarketTest {

    /** The app with some of its string resources set otherwise, as another build would set them. */
    public static final class StoreSettingApplication extends MivorioApplication {
        /**
         * Shared by every instance and keyed by string resource id; an id that was never put falls
         * back to the real string.
         */
        static final SparseArray<String> strings = new SparseArray<String>();

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // SparseArray.get with a default returns the override when the id was put, and
                    // otherwise the resource's own value.
                    return strings.get(id, super.getString(id));
                }
            };
        }
    }

    private Activity activity;

    @Before
    public void startScreen() {
        StoreSettingApplication.strings.clear();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void googlePlayViewsTheMarketLinkOfTheSublink() {
        // With no overrides the resources' own store setting applies, which this test expects to
        // yield a VIEW intent for the package's details page.
        new Market217357().runIntent(activity);

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.mivorio.dev690869.app742953", view.getDataString());
    }

    @Test
    public void withNoMarketAppTheWebPageOpensAndWithNoBrowserAToastShows() {
        // checkActivities makes startActivity fail for intents that no known activity resolves. So
        // the market scheme goes unanswered, while the registered browser accepts http VIEW
        // intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        new Market217357().runIntent(activity);
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev690869.app742953",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With the browser gone neither intent resolves, so nothing is recorded as started and the
        // unable-to-open toast is shown.
        shadowOf(activity.getPackageManager()).removeActivity(browser);
        new Market217357().runIntent(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonViewsTheAppPathAndAToastWhenTheSublinkNamesNoApp() {
        // Setting market_store to "amazon" switches runIntent to that store's app scheme, built
        // from the package name.
        StoreSettingApplication.strings.put(R.string.market_store, "amazon");
        new Market217357().runIntent(activity);
        assertEquals("amzn://apps/android?p=com.mivorio.dev690869.app742953",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A sublink that names a developer page gives no app path, so no activity starts and the
        // toast appears instead.
        StoreSettingApplication.strings.put(R.string.Market217357_sublink, "developer?id=Mivorio");
        new Market217357().runIntent(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlternateStoreWithoutALinkOpensNothing() {
        // A store value of "alternate" with no link configured starts nothing and, unlike the
        // failure cases above, shows no toast either.
        StoreSettingApplication.strings.put(R.string.market_store, "alternate");
        new Market217357().runIntent(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
