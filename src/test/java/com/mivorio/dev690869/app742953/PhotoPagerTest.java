/*
 * Drives Gallery127952_Content, the photo pager, from an intent whose index_position extra is 2,
 * so each test starts on the third photo. The tests reach into the activity's pager, and into its
 * adapter's fragmentCache, which holds references to the page fragments, to inspect each page's
 * views. They cover the page's title, caption and loaded photo, and the captions toggle. They also
 * follow how the toggle's state spreads to other pages and across recreation. The rest checks Up
 * navigation with the pinned action bar style, and the share and wallpaper menu actions.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    private ActivityController<Gallery127952_Content> controller;
    private Gallery127952_Content activity;

    @Before
    public void openThirdPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery127952_Content.class)
                .putExtra("index_position", 2);
        // setup takes the activity through create, start and resume until it is visible, so the
        // pager and its nearby pages exist when each test begins.
        controller = Robolectric.buildActivity(Gallery127952_Content.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void opensOnTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        // The pager opens on the position from the extra, and that page's views are filled from
        // the third index entry.
        assertEquals(2, activity.pager.getCurrentItem());
        final View page = page(2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_layout).getVisibility());

        // The photo loads off the main thread, so the test polls until the ImageView has a
        // drawable.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null;
            }
        });
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable();
        // The full photo is expected 480 pixels wide.
        assertEquals(480, photo.getBitmap().getWidth());
    }

    @Test
    public void captionsToggleAnimatesTheCurrentPageAndSurvivesRecreation() {
        // Turning captions off hides them both on the current page and on the neighbouring page
        // that the pager keeps built.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.INVISIBLE, page(2).findViewById(R.id.caption_layout).getVisibility());
        assertEquals(View.INVISIBLE, page(1).findViewById(R.id.caption_layout).getVisibility());
        boolean currentAnimated = false;
        boolean otherAnimated = false;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Tasks are run one at a time, so a short-lived animation can be seen while it is
        // attached; the two flags record whether page 2 or page 1 ever had one.
        while (!looper.isIdle()) {
            looper.runOneTask();
            currentAnimated |= page(2).findViewById(R.id.caption_layout).getAnimation() != null;
            otherAnimated |= page(1).findViewById(R.id.caption_layout).getAnimation() != null;
        }
        assertTrue(currentAnimated);
        // Only the visible page animates; the neighbouring page changes without an animation.
        assertFalse(otherAnimated);

        // Swiping on applies the state to the pages coming into view; past the last page is ignored.
        activity.pager.setCurrentItem(3, false);
        activity.onPageScrolled(3, 0f, 0);
        assertEquals(View.INVISIBLE, page(3).findViewById(R.id.caption_layout).getVisibility());
        // pendingPage is null, so nothing is left waiting after the scroll.
        assertNull(activity.pager.pendingPage);

        // recreate rebuilds the activity from its saved state, and activity is reassigned because
        // page() must read the new instance's adapter. The restored page keeps captions hidden,
        // and one more toggle shows them.
        activity = controller.recreate().get();
        assertEquals(View.INVISIBLE, page(3).findViewById(R.id.caption_layout).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(3).findViewById(R.id.caption_layout).getVisibility());
    }

    @Test
    public void upGoesToTheIndexUnderThePinnedStyle() {
        // windowActionBarOverlay resolves to 0, so the action bar is not drawn over the content,
        // and the window background is expected to be a bitmap.
        TypedValue overlay = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
        assertEquals(0, overlay.data);
        assertTrue(activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);

        // Up starts the index activity with CLEAR_TOP and finishes the pager.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery127952.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menusShareAndSetTheCurrentPhoto() {
        // The options menu is inflated into a fresh builder, so its items can be checked without a
        // real action bar.
        ContextMenuBuilder options = new ContextMenuBuilder(activity);
        activity.onCreateOptionsMenu(options);
        assertNotNull(options.findItem(R.id.captions));
        assertNotNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.share));

        // Share goes through a chooser whose wrapped SEND intent streams the current, third photo
        // through the app's file provider authority.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.mivorio.dev690869.app742953.provider.FileAssetProvider/"
                + "Gallery127952/gallery_742953_690869_127952/photo_03.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // The photo's context menu has the same header and two entries as the index screen's menu.
        page(2).findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
        assertEquals(2, menu.size());

        // A copy that MediaStore already holds is offered under its row.
        WallpaperShareTest.useLegacyMediaStore();
        // The cursor has a single _ID column with value 7, which becomes the last path segment of
        // the content URI asserted below.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
        row.setResults(new Object[][] {{7}});
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The write permission is granted beforehand, so the wallpaper item carries out its work
        // instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(activity.onContextItemSelected(menu.getItem(0)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        WallpaperShareTest.assertSetAsChooser(chooser);
        assertEquals(Uri.parse("content://media/external/images/media/7"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        // No insert is recorded, since the existing row is reused.
        assertFalse(shadowOf(activity.getContentResolver()).getInsertStatements().size() > 0);
    }

    private View page(int position) {
        // The position must have a cached fragment that is still held and has a view; otherwise
        // this lookup cannot return a page.
        return activity.pagerAdapter.fragmentCache.get(position).get().getView();
    }
}
