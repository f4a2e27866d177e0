package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    @Test
    public void launcherListsOneThumbnailPerIndexFile() throws Exception {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        int files = activity.getResources().getStringArray(R.array.Gallery127952_photo_index_files).length;
        assertEquals(files, recycler.getAdapter().getItemCount());
        assertEquals(files, recycler.getChildCount());
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView thumb = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        assertNotNull(thumb.getDrawable());
        assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle());
    }
}
