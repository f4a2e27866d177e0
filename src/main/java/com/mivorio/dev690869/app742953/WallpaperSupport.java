package com.mivorio.dev690869.app742953;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * What the device and the build support: setting a wallpaper, and which store the build targets
 * (the market_store resource, Google Play by default).
 */
final class WallpaperSupport {

    private static final String AMAZON_APP_SUBLINK = "details?id=";

    private WallpaperSupport() {}

    /**
     * True where the device can't set a wallpaper; the wallpaper actions are offered when false.
     */
    static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }

    static boolean isAmazonStore() {
        return "amazon".equals(store());
    }

    static boolean isAlternateStore() {
        return "alternate".equals(store());
    }

    private static String store() {
        return MivorioApplication.getInstance().getString(R.string.market_store);
    }

    /**
     * The app path for amzn://apps/: "details?id=PKG" gives "android?p=PKG"; "" when the sublink
     * names no app.
     */
    static String getAmazonAppPath(String sublink) {
        if (sublink.startsWith(AMAZON_APP_SUBLINK) && sublink.length() > AMAZON_APP_SUBLINK.length()) {
            return "android?p=" + sublink.substring(AMAZON_APP_SUBLINK.length());
        }
        return "";
    }

    /**
     * The alternate store's link for the sublink, or "" where that store has no link.
     */
    static String getAlternateStoreLink(Context context, String sublink) {
        String link = context.getString(R.string.alternate_store_link);
        return link.length() > 0 ? link + sublink : "";
    }

    /**
     * Views the uri; where no app takes it, the web address; where none takes that either, shows
     * unable_to_open_market_link.
     */
    static void openMarketLink(Context context, String uri, String webUrl) {
        try {
            viewLink(context, uri);
        } catch (ActivityNotFoundException e) {
            try {
                viewLink(context, webUrl);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void viewLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
