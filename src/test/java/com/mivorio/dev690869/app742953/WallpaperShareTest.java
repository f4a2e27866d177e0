/*
 * Checks the long-press menu for the index screen's second photo and the wallpaper and share
 * actions behind it. Before each test MediaStore's authority is unregistered, the index activity
 * is set up, and the second row's context menu is built into a ContextMenuBuilder, so tests can
 * select its items directly. The wallpaper action may first ask for the storage write permission,
 * with a rationale dialog when one is wanted. Otherwise it copies the photo into a folder under
 * the public Pictures directory, inserts the copy into MediaStore and offers a set-as chooser;
 * when the chooser cannot start, the photo goes to WallpaperManager. PhotoPagerTest shares the
 * static helpers.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    /**
     * The permission the wallpaper action needs before it writes its copy.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Asset path of the second photo, which the share URI below must end with.
     */
    private static final String PHOTO = "Gallery127952/gallery_742953_690869_127952/photo_02.jpg";

    private Gallery127952 activity;
    private ContextMenuBuilder menu;

    @Before
    public void longPressSecondPhoto() {
        useLegacyMediaStore();
        activity = Robolectric.setupActivity(Gallery127952.class);
        menu = new ContextMenuBuilder(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).createContextMenu(menu);
    }

    @Test
    public void contextMenuOffersWallpaperAndShareForThePhoto() {
        assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
        assertEquals(2, menu.size());
        // Both items have id 1 and differ only in group: group 1 for wallpaper at index 0, and
        // group 3 for share at index 1.
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(1, menu.getItem(0).getItemId());
        assertEquals(1, menu.getItem(1).getItemId());
    }

    @Test
    public void shareOffersTheProviderUriInAChooser() {
        // Returning true reports the item as handled.
        assertTrue(activity.onContextItemSelected(menu.getItem(1)));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI is the provider authority followed by the asset path.
        assertEquals(Uri.parse("content://com.mivorio.dev690869.app742953.provider.FileAssetProvider/" + PHOTO),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutPermissionTheRationaleDialogAsksForIt() {
        // With a rationale wanted, the action shows the explanation dialog first, and no
        // permission is requested until its positive button is pressed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        activity.onContextItemSelected(wallpaperItem());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wallpaper permission request uses request code 2, and the result handler below is
        // called with the same code.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutPermissionOrRationaleItIsRequestedAndAGrantSetsTheWallpaper() {
        activity.onContextItemSelected(wallpaperItem());
        // Without a rationale no dialog appears, and the request goes out at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the permission request itself

        activity.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        // A denied result starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The permission is granted to the application before the granted result is delivered, so
        // the granted result and the actual permission state agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        activity.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The first copy is named wallpaper.jpg, and its absolute path must be the DATA value of
        // the first MediaStore insert.
        File copy = new File(wallpaperFolder(), "wallpaper.jpg");
        assertTrue(copy.length() > 0);
        assertEquals(copy.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity());

        // With the permission held and wallpaper.jpg taken, the next copy is wallpaper1.jpg.
        activity.onContextItemSelected(wallpaperItem());
        assertTrue(new File(wallpaperFolder(), "wallpaper1.jpg").exists());
        assertSetAsChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoChooserThePhotoStreamsIntoWallpaperManager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // checkActivities makes the chooser fail to start because nothing resolves it, which sends
        // the photo to WallpaperManager instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.onContextItemSelected(wallpaperItem());

        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The wallpaper-changed broadcast is sent by hand and the looper idled, so the receiver
        // can run and show the success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // A change that nobody here asked for is not announced.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still one: the second broadcast, sent after the first was answered, shows
        // no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private MenuItem wallpaperItem() {
        return menu.getItem(0);
    }

    /**
     * An app that targets SDK 28 may write MediaStore's _data column; Robolectric's fake media
     * provider models only scoped storage, so its own resolver without a provider stands in.
     */
    static void useLegacyMediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    static File wallpaperFolder() {
        // The same folder that the action writes its numbered copies into, under the shared
        // Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Red Dead Wallpaper");
    }

    static void assertSetAsChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Only the MediaStore images prefix is checked, so both a fresh insert and an existing row
        // such as _ID 7 pass.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media"));
        // Masking out the other flags checks that both the read and the write URI grants are set,
        // whatever else the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                attach.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }
}
