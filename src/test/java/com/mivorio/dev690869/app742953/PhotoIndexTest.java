/*
 * Exercises the launcher screen Gallery127952 and its image loading. The activity lists one
 * thumbnail per entry in the photo_index_files array and opens Gallery127952_Content on a tap.
 * ThumbnailLoadTask hands a loaded image to its ImageView only while the view's tag still names
 * the file it waits for. ImageLoader loads on its own thread and answers through a callback, or
 * returns a cached image at once. Tests that wait on loading use MainLooper.idleUntil, which idles
 * the main looper between 20 ms sleeps until the condition holds or 250 rounds, about five
 * seconds, pass.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    @Test
    public void launcherListsOneLoadedThumbnailPerIndexFile() throws Exception {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle());

        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        int files = activity.getResources().getStringArray(R.array.Gallery127952_photo_index_files).length;
        assertEquals(files, recycler.getAdapter().getItemCount());
        // Every row is attached as a child, so getChildAt(i) in the loop below addresses row i.
        assertEquals(files, recycler.getChildCount());
        assertEquals(1, recycler.getItemDecorationCount());
        // Only the last row is waited for; the loop then expects every earlier row to be loaded as
        // well.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thumbnail(recycler, recycler.getChildCount() - 1).getDrawable() != null;
            }
        });
        for (int i = 0; i < files; i++) {
            assertNotNull(thumbnail(recycler, i).getDrawable());
            // A null tag shows the task cleared the pending file name when it set the image.
            assertNull(thumbnail(recycler, i).getTag());
        }
    }

    @Test
    public void tapOpensThePagerOnThatPhoto() {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);

        // The third row, position 2, is clicked; its position must travel as the index_position
        // extra.
        recycler.getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery127952_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Exactly one activity is started for the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thumbnailIsSetOnlyWhileTheViewWaitsForItsFile() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable image = new BitmapDrawable(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // The view now waits for another file, so the late result for thumb.jpg must be dropped
        // and the tag left as it is.
        view.setTag("other.jpg");
        new ThumbnailLoadTask(view, "thumb.jpg").onImageLoaded(image);
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());

        view.setTag("thumb.jpg");
        new ThumbnailLoadTask(view, "thumb.jpg").onImageLoaded(image);
        assertSame(image, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void imageLoaderReturnsACachedImageAtOnceWithoutCallback() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        final String path = "Gallery127952/gallery_742953_690869_127952/thumb_01.jpg";
        final BitmapDrawable[] loaded = new BitmapDrawable[1];
        final int[] callbacks = new int[1];
        ImageLoader.ImageCallback callback = new ImageLoader.ImageCallback() {
            @Override
            public void onImageLoaded(BitmapDrawable image) {
                loaded[0] = image;
                callbacks[0]++;
            }
        };

        // The first request misses the cache, so loadImage returns null and the image arrives
        // later through the callback.
        assertNull(loader.loadImage(path, callback));
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0] != null;
            }
        });
        // The thumbnail asset is expected to decode at 120 pixels wide.
        assertEquals(120, loaded[0].getBitmap().getWidth());

        // The second request hits the cache: the same bitmap comes back directly, and idling the
        // looper shows that no second callback was queued.
        BitmapDrawable cached = loader.loadImage(path, callback);
        assertSame(loaded[0].getBitmap(), cached.getBitmap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callbacks[0]);
    }

    private static ImageView thumbnail(RecyclerView recycler, int position) {
        return (ImageView) recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }
}
