/*
 * Shows the gallery's bundled asset photos in a swipeable pager, with titles and captions, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. PhotoPagerAdapter
 * turns entries of the Gallery127952 resource arrays into PhotoViewerFragment pages, and the
 * shared captionsShown flag is pushed into those pages on scroll, select and toggle, and kept
 * across recreation under "CaptionState". Setting a wallpaper goes through
 * requestStoragePermission, then possibly onRequestPermissionsResult, then setAsWallpaper. That
 * method either streams the asset straight to WallpaperManager or copies it to public storage and
 * offers an ACTION_ATTACH_DATA chooser. wallpaperSetPending links a direct set to the
 * WALLPAPER_CHANGED receiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev690869.app742953;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev690869.app742953.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery127952_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance; only isParentReachable uses it, to test whether the current theme
     * style is "material".
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;

    int selectedIndex = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;

    /**
     * Evaluated once per instance; it gates the wallpaper menu items and both wallpaper branches.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isWallpaperUnsupported();


    /**
     * Fixed at true here; when false, the share menu items are not added and createShareIntent
     * returns null.
     */
    private boolean shareEnabled = true;

    /**
     * When false, the captions options item is removed, and captionsShown starts hidden for a
     * fresh start.
     */
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure, so the
     * receiver toasts success only for a change this screen started.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Caption visibility shared by all pages; it relies on captionsEnabled being declared, and so
     * initialized, above it.
     */
    private boolean captionsShown = captionsEnabled;

    /**
     * Passed to every fragment that getItem builds.
     */
    private ImageLoader imageLoader = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery127952_activity_title);

        if (savedInstanceState != null) {
            // The default is true when the bundle lacks the key.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        // Created before the pager gets its adapter, so fragments built in getItem receive a
        // non-null loader.
        imageLoader = ImageLoader.create(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);


        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);

        // Converts 16 dp to pixels and truncates; on a density of 2.0 that gives a 32-pixel gap
        // between pages.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {

            Bundle data = getIntent().getExtras();

            int index = -1;

            // A missing bundle and a missing extra both leave index at -1, so the pager keeps its
            // initial page.
            if (data != null) {
                index = data.getInt("index_position", -1);
            }

            if (index != -1) {
                pager.showPage(index, false);
            }

        }

        AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Undoes the single registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back both in onCreate and in onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Assigned before super restores the rest of the state; a missing key falls back to
            // true.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group ids carry the meaning here, since every item id is 0: group 1 is wallpaper and
        // group 3 is share.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Without a page index the item goes to the default handling.
        int currentIndex = pager.getCurrentItem();
        if (currentIndex == -1) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // The permission check runs first; once storage access is granted, it ends in
                    // setAsWallpaper for the current page.
                    requestStoragePermission();
                }
                break;}
            case 2: {
                // Group 2 is consumed with no action.
                break;}
            case 3:{
                if (shareEnabled) {
                    // createShareIntent returns null when the page has no photo path, so nothing
                    // is started.
                    Intent shareIntent = createShareIntent(currentIndex);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;}
            default:
                return super.onContextItemSelected(item);
        }

        return true;

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int pixels) {
        // While dragging, both the page being left and the next one are on screen, so both get the
        // current caption state without animation; an i + 1 past the last page is dropped by the
        // bounds check.
        updateFragment(i, captionsShown, false);
        updateFragment(i + 1, captionsShown, false);
    }

    @Override
    public void onPageSelected(int i) {
        pager.pendingPage = null;
        // Reapplies the caption state to the page the pager settled on.
        updateFragment(i, captionsShown, false);
    }


    /**
     * Pushes caption visibility into the fragment at index.
     * FragmentStatePagerAdapter.instantiateItem returns the existing fragment if there is one and
     * builds one through getItem if not, and the override below also records it in fragmentCache.
     */
    private void updateFragment(int index, boolean visible, boolean animate) {

        // For example, with 10 photos, an index of 10 from onPageScrolled on the last page returns
        // here.
        if (index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }

        PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
        if (fragment != null) {
            fragment.setCaptionsVisible(visible, animate);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {

            // Features switched off are removed from the inflated menu.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }

        }

        if (shareEnabled) {
            // Added to group 0 with R.id.share, so onOptionsItemSelected handles it; it always
            // shows as a toolbar icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {

                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                shareItem.setIcon(R.drawable.ic_share_black_24dp);

            }
        }

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.captions: {

                // Flips the shared flag and animates only the visible page. Every other fragment
                // still reachable through fragmentCache is updated without animation. Pages
                // created later read captionsShown in getItem.
                captionsShown = !captionsShown;
                int currentIndex = pager.getCurrentItem();
                updateFragment(currentIndex, captionsShown, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {

                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentCache.get(i);
                    PhotoViewerFragment viewerFragment = (PhotoViewerFragment)((fragmentRef != null) ? fragmentRef.get() : null);
                    if (i != currentIndex && viewerFragment != null) {
                        viewerFragment.setCaptionsVisible(captionsShown, false);
                    }

                }

                break;
            }

            case R.id.set_as_wallpaper: {
                // Same permission-then-wallpaper path as the context menu.
                requestStoragePermission();
                break;
            }
            case R.id.share: {
                int currentIndex = pager.getCurrentItem();
                Intent shareIntent = createShareIntent(currentIndex);
                startActivity(shareIntent);
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }

        }

        return true;
    }

    /**
     * Maps a pager index to an asset path under the gallery folder. It returns "" when the index
     * is outside the file array.
     */
    private String getPhotoPath(int index) {

        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery127952_photo_files);
        String imagePath = "";
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
            imagePath = "Gallery127952/gallery_742953_690869_127952/" + photoFiles[index];
        }

        return imagePath;

    }

    /**
     * Copies the asset through an 8 KB buffer until read returns -1. The BufferedOutputStream is
     * closed in finally, and that close flushes the last partial buffer into the file. An
     * IOException is logged and rethrown so that the caller can clean up.
     */
    private static void copyStream(AssetFileDescriptor in, File outFile) throws IOException {

        InputStream inS = null;
        OutputStream outS = null;

        try {
            byte[] buffer = new byte[8192];

            inS = new BufferedInputStream(in.createInputStream());
            outS =  new BufferedOutputStream(new FileOutputStream(outFile));

            int read;
            while ((read = inS.read(buffer)) != -1) {
                outS.write(buffer, 0, read);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {

            try {
                if (inS != null) {
                    inS.close();
                }
                if (outS != null) {
                    outS.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }

        }

    }

    private Uri copyPhotoToGallery(int index, boolean isWallpaper) {

        Uri destinationFileUri = null;

        String assetPath = getPhotoPath(index);

        if (assetPath != "") {

            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {

                String baseName = "image";
                String extension = ".jpg";

                // The extension is everything from the last dot of the asset's file name, so
                // "photo_03.png" gives ".png".
                String sourceFileName = assetUri.getLastPathSegment();

                extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));

                // Wallpaper copies use the base name "wallpaper" with the source extension, so
                // repeated copies become wallpaper.png, wallpaper1.png and so on.
                if (isWallpaper) {
                    baseName = "wallpaper";
                    if (sourceFileName != null && !"".equals(sourceFileName)) {
                        extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    if (sourceFileName != null && !"".equals(sourceFileName)) {
                        baseName = sourceFileName;
                        extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                    } else {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                String imagesFolderUrl = null;

                File imageDirectory = null;
                // From API 8 on, the platform's public Pictures directory is used; before that,
                // the same location is built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Red Dead Wallpaper");
                } else {
                    imageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Red Dead Wallpaper");
                }

                if (!imageDirectory.exists()) {
                    // Creates the folder together with any missing parent folders.
                    imageDirectory.mkdirs();
                }

                imagesFolderUrl = imageDirectory.getAbsolutePath();
                if (imagesFolderUrl != null) {
                    imagesFolderUrl = Gallery127952_Content.uniqueFileUrl(imagesFolderUrl, baseName, extension);
                }

                if (imagesFolderUrl != null) {

                    destinationFileUri = Uri.parse(imagesFolderUrl);

                    File destinationFile = null;

                    if (destinationFileUri != null) {
                        destinationFile = new File(destinationFileUri.getPath());
                    }

                    if (destinationFile != null) {

                        AssetFileDescriptor assetFile = null;

                        Resources res = this.getResources();
                        try {

                            // openFd works only for assets stored uncompressed; otherwise it
                            // throws a FileNotFoundException, which is an IOException and is
                            // handled below.
                            assetFile = res.getAssets().openFd(assetPath);

                            copyStream(assetFile, destinationFile);

                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationFileUri);
                            // The scan adds the file to MediaStore, where setAsWallpaper then
                            // looks it up by its path.
                            sendBroadcast(mediaScanIntent);

                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // Removes the partly written file and shows the wallpaper failure
                            // message.
                            destinationFile.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }

                    }

                }

            }

        }

        return destinationFileUri;

    }

    private static String uniqueFileUrl(String baseUrl, String baseName, String extension) {

        String uniqueFileUrl = baseName + extension;

        File uniqueFile = new File(baseUrl, uniqueFileUrl);

        int index = 0;

        while (uniqueFile.exists()) {
            index++;
            uniqueFileUrl = baseName + index + extension;
            uniqueFile = new File(baseUrl, uniqueFileUrl);
        }

        return "file://" + baseUrl + File.separator + uniqueFileUrl;

    }

    /**
     * If write access is already granted, the wallpaper is set at once. If the system wants a
     * rationale, a dialog explains the request first, and only its OK button asks; Cancel shares
     * the listener but just dismisses. Otherwise the request is made directly. Either request is
     * answered in onRequestPermissionsResult under code 2.
     */
    private void requestStoragePermission() {

        // Must match the case 2 handled in onRequestPermissionsResult.
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String saveStorageRequested = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery127952_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }

                };

                new AlertDialog.Builder(this)
                        .setMessage(saveStorageRequested)
                        .setPositiveButton(android.R.string.ok, okListener)
                        .setNegativeButton(android.R.string.cancel, okListener)
                        .create().show();


            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

            }

        } else {
            setAsWallpaper(pager.getCurrentItem());
        }

    }

    private int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only one permission is requested, so the first result decides.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses one of two strategies. Below API 9, unless WallpaperFallback prefers a chooser, the
     * asset stream goes straight to WallpaperManager. Otherwise the photo is copied to public
     * storage, given a MediaStore content URI and offered through a "set as" chooser.
     */
    private void setAsWallpaper(int index) {

        if (!wallpaperEnabled) {
            return;
        }

        if ((Build.VERSION.SDK_INT < 9) && !WallpaperFallback.preferChooser()) {

            if (wallpaperEnabled) {

                String imagePath = getPhotoPath(index);

                if (imagePath != "") {

                    try {

                        // Raised before setStream so that the resulting WALLPAPER_CHANGED
                        // broadcast shows the success toast.
                        wallpaperSetPending = true;

                        Resources res = this.getResources();
                        InputStream photoStream = res.getAssets().open(imagePath);

                        WallpaperManager wallpaperMgr = WallpaperManager.getInstance(this);
                        try {
                            wallpaperMgr.setStream(photoStream);
                        } finally {
                            // The asset stream is closed even when setStream throws.
                            photoStream.close();
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast wallpaperErrorToast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                        wallpaperErrorToast.show();

                    }

                }

            }

        } else {

            if (!wallpaperEnabled) {
                return;
            }

            String imagePath = getPhotoPath(index);

            if (!imagePath.equals("")) {

                // Because wallpaperEnabled is true on this path, the copy is named "wallpaper".
                Uri destinationUri = copyPhotoToGallery(index, wallpaperEnabled);

                Uri imageUri = null;

                Cursor cur = null;

                File imageFile = new File(destinationUri.getPath());

                String imagePathName = imageFile.getAbsolutePath();
                // Looks the copy up by its file path. A hit gives a content URI from its _ID, so
                // _ID 42 becomes EXTERNAL_CONTENT_URI/42. A miss inserts a new row for the file if
                // it exists.
                cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                        new String[] { imagePathName }, null);

                if (cur != null && cur.moveToFirst()) {
                    int imageID = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(imageID));
                } else {
                    if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imagePathName);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                    }
                }
                // Closed on both the found and not-found paths.
                if (cur != null) {
                    cur.close();
                }

                if (imageUri != null) {

                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(imageUri,"image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                    Intent wallpaperIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));

                    wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(wallpaperIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperFallback.hasFallback()) {
                            WallpaperFallback.showFallback(this);
                        } else {
                            try {
                                String imagePath2 = getPhotoPath(index);
                                if (imagePath2 != "") {

                                    wallpaperSetPending = true;

                                    Resources res2 = this.getResources();
                                    InputStream photoStream2 = res2.getAssets().open(imagePath2);

                                    WallpaperManager wallpaperMgr2 = WallpaperManager.getInstance(this);
                                    try {
                                        wallpaperMgr2.setStream(photoStream2);
                                    } finally {
                                        photoStream2.close();
                                    }

                                    getActivityTitleForAnalytics();

                                }

                            } catch (IOException ex2) {
                                wallpaperSetPending = false;
                                Toast wallpaperErrorToast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
                                wallpaperErrorToast.show();

                            } catch (NullPointerException ne) {
                                // ignored
                            }
                        }
                    }

                }

            }

        }

    }

    /**
     * Receives WALLPAPER_CHANGED for the activity's lifetime and toasts success once per pending
     * direct set.
     */
    private final class WallpaperResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperSetPending) {
                Toast wallpaperToast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                wallpaperToast.show();
                wallpaperSetPending = false;
            }

        }
    }

    /**
     * Builds an ACTION_SEND image/jpeg intent whose EXTRA_STREAM is a content URI made of the
     * app's FileAssetProvider authority, a "/" and the asset path, and wraps it in a chooser. It
     * returns null when sharing is disabled or the index has no photo.
     */
    private Intent createShareIntent(int index) {

        if (shareEnabled) {

            Intent shareIntent = null;

            if (shareEnabled) {

                shareIntent = new Intent(Intent.ACTION_SEND);

                String photoType = "image/jpeg";

                shareIntent.setType(photoType);

                String imagePath = getPhotoPath(index);

                if (imagePath != "") {

                    String contentProviderUri = "content://com.mivorio.dev690869.app742953.provider.FileAssetProvider";

                    contentProviderUri += "/" + imagePath;
                    Uri imageAssetUri = Uri.parse(contentProviderUri);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageAssetUri);

                } else {
                    return null;
                }

            } else {
                return null;
            }

            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }

            return shareIntent;

        } else {
            return null;
        }

    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127952_activity_title);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only under the "material" theme style.
        return themeHelper.isThemeStyle(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each unpinned detail style for its pinned counterpart, with or without a
        // background image; any other style is returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Feeds the pager one PhotoViewerFragment per entry in the photo file array. fragmentCache
     * holds weak references by position, so the caption toggle can reach live fragments without
     * keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Reads the file, title and caption arrays in parallel by position, so position 2 gets
            // file[2], title[2] and caption[2]. Each new fragment starts with the current
            // captionsShown.
            Resources res = getResources();

            if (res != null) {

                String[] photoFiles = res.getStringArray(R.array.Gallery127952_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery127952_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery127952_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {

                    PhotoViewerFragment fragment = PhotoViewerFragment.newInstance("Gallery127952/gallery_742953_690869_127952/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
                    return fragment;

                } else {
                    return null;
                }

            } else {
                return null;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);

            // Clears the weak reference but keeps the map entry; instantiateItem replaces it when
            // the page returns.
            WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }

        }

        @Override
        public int getCount() {
            Resources res = getResources();
            String[] photoFiles = res.getStringArray(R.array.Gallery127952_photo_files);
            // The page count equals the number of entries in the photo file array.
            return photoFiles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Called by the pager and by updateFragment; it drops any older reference for the
            // position before recording the fragment returned now.
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                WeakReference<Fragment> fragmentRef = fragmentCache.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;

        }

    }

}
