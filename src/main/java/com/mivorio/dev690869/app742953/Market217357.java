/*
 * Opens the store page named by the Market217357_sublink string in whichever store
 * WallpaperSupport reports. For each store it passes openMarketLink a store-app link and a web
 * fallback.
 */
package com.mivorio.dev690869.app742953;

import android.content.Context;
import android.widget.Toast;

public class Market217357 {

    public void runIntent(Context context) {

        Context bgContext = context.getApplicationContext();

        String sublink = bgContext.getResources().getString(R.string.Market217357_sublink);

        if (WallpaperSupport.isAmazonStore()) {

            // An empty app path means there is no page to open, so a short error toast is shown
            // instead.
            String appId = WallpaperSupport.getAmazonAppPath(sublink);

            if (appId.length() > 0) {
                WallpaperSupport.openMarketLink(context, "amzn://apps/" + appId, "http://www.amazon.com/gp/mas/dl/" + appId);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }

        } else if (WallpaperSupport.isAlternateStore()) {

            String link = WallpaperSupport.getAlternateStoreLink(context, sublink);

            // For the alternate store, the same link serves as both the app link and the fallback,
            // and a null or empty link opens nothing.
            if (link != null && !link.equals("")) {
                WallpaperSupport.openMarketLink(context, link, link);
            }

        } else {

            String uriPackage = "market://" + sublink;
            String urlPackage = "http://play.google.com/store/" + sublink;

            // A sublink starting with "details?" or "developer?" gets the apps/ path segment in
            // the web URL, "dev?" gets it over https, and any other sublink keeps the plain store
            // prefix.
            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                urlPackage = "http://play.google.com/store/apps/" + sublink;
            } else if (sublink.startsWith("dev?")) {
                urlPackage = "https://play.google.com/store/apps/" + sublink;
            }

            WallpaperSupport.openMarketLink(context, uriPackage, urlPackage);

        }

    }

}
