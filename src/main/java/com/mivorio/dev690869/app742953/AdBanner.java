package com.mivorio.dev690869.app742953;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorio.dev690869.app742953.ads.AdPlacement;

import java.lang.ref.WeakReference;

/**
 * Puts a banner into a screen's ad layout. The banner is a plain placeholder, since ad services
 * are not rebuilt; one that can't load goes to the fallback networks.
 */
final class AdBanner {

    private static final FallbackListener fallbackListener = new FallbackNetworkManager();

    private static WeakReference<View> bannerRef = new WeakReference<View>(null);

    private AdBanner() {}

    static void setup(Activity activity, LinearLayout layout) {
        loadBanner(activity, layout, AdPlacement.CONTENT);
    }

    static void loadBanner(Activity activity, LinearLayout layout, AdPlacement placement) {
        if (layout == null) {
            // No layout to hold the banner: the fallback networks look for their own views.
            fallbackListener.getNextFallbackNetwork(activity, activity.findViewById(android.R.id.content));
            return;
        }
        fallbackListener.resetFallbackIndex();

        TextView banner = new TextView(activity);
        banner.setText(R.string.ad_banner_placeholder);
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        banner.setBackgroundColor(activity.getResources().getColor(R.color.banner_background));
        banner.setTextColor(activity.getResources().getColor(R.color.banner_text));
        banner.setTag(placement);

        layout.removeAllViews();
        layout.addView(banner);
        bannerRef = new WeakReference<View>(banner);
        AnalyticsTracker.trackBannerAd();
    }

    /**
     * The interstitial is over: the last banner shows again.
     */
    static void onInterstitialFinished() {
        View banner = bannerRef.get();
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
    }
}
