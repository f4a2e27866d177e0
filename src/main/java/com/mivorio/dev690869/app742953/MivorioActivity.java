/*
 * Subclasses supply content, parent names and analytics labels through abstract hooks, which
 * onCreate calls in a fixed order: detail style, super.onCreate, content, Up button, page view.
 * Showing the Up button and handling its press both depend on isParentReachable, and Up starts the
 * first class named by getParentClassNamesArray. Start, pause and destroy are passed to
 * FallbackNetworkManager after the superclass has run, and the analytics session closes when the
 * task's root screen finishes.
 */
package com.mivorio.dev690869.app742953;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail-overrides style to a detail screen, sets the
 * content through the setContentView() hook, offers Up to the parent screen, reports a page view
 * and passes the lifecycle to the fallback ad networks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Subclasses may override this to pick another detail style; it is applied only when
     * isDetailActivity is true.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedWithBackgroundImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style must be applied before super.onCreate and the content inflation, so the
            // inflated views see it; true makes its values override the theme's.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme has none; Up is shown only when a parent screen
        // can be reached.
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        AnalyticsTracker.trackPageView(getActivityTypeForAnalytics());
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isToolbarEnabled()) {
            actionBar.setTitle(titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                // The array must hold at least one class name; only the first is used.
                Intent upIntent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // CLEAR_TOP closes the screens above a running parent instead of stacking another
                // copy of it on top.
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                // An unknown class name leaves the press unhandled and this screen open.
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FallbackNetworkManager.onActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FallbackNetworkManager.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FallbackNetworkManager.onActivityDestroy(this);
        // The session ends with the app's last screen.
        if (isFinishing() && isTaskRoot()) {
            AnalyticsTracker.endAnalyticsSession();
        }
    }

    /**
     * Tells which theme style the app runs with: "material" from API 21 on.
     */
    public static final class ThemeHelper {

        /**
         * This is an exact, case-sensitive comparison; a null style gives false.
         */
        public boolean isThemeStyle(Context context, String style) {
            return context.getString(R.string.theme_style).equals(style);
        }
    }
}
