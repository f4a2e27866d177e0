/*
 * Checks three pieces on Robolectric: ColumnGridLayoutManager's column fitting, ItemArray's
 * storage, equality and hashing, and the decode format of the app's Glide setup. The grid tests
 * lay a RecyclerView out under a fixed screen qualifier and idle the main looper, so the layout
 * pass has run before the span count is read. The ItemArray tests read its state through toString,
 * which lists each slot by index followed by its item or null.
 */
package com.mivorio.dev690869.app742953;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * w540dp at xhdpi, a scale of 2, gives a width of 1080 pixels, which the assertions after
     * layout rely on.
     */
    @Test
    @Config(qualifiers = "w540dp-xhdpi")
    public void columnGridFitsItsColumnsToTheReferenceWidthOnceLaidOut() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        activity.setContentView(recycler);
        // Before any layout pass the manager still reports the count passed to its constructor.
        assertEquals(2, manager.getSpanCount());

        // 1080 px wide, a reference of 720 px: two columns of 360 px give three.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1080, recycler.getWidth());
        assertEquals(3, manager.getSpanCount());

        // Attached again, it fits from the count that was set, not from the fitted one.
        activity.setContentView(new View(activity));
        activity.setContentView(recycler);
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    @Config(qualifiers = "w540dp-xhdpi")
    public void columnGridKeepsTheCountWhereColumnsAreNotFitted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The wrapped context makes R.bool.fit_columns read false for this RecyclerView only;
        // every other boolean comes from the real resources. The manager itself gets the plain
        // activity, so a count that stays at 2 shows the flag is read through the RecyclerView's
        // context.
        RecyclerView recycler = new RecyclerView(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                Resources base = super.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id != R.bool.fit_columns && super.getBoolean(id);
                    }
                };
            }
        });
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        activity.setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, manager.getSpanCount());
    }

    @Test
    public void itemArrayKeepsItsCapacityAndSize() {
        ItemArray store = new ItemArray();
        // Both writes are expected to be ignored on an empty store, so toString lists no slots.
        store.set(10, new Item("ignored"));
        store.set(-1, new Item("ignored"));
        assertEquals(ItemArray.class.getName() + "{}", store.toString());

        // Setting index 3 gives four slots, with nulls at 0 to 2; setting 5 to null afterwards
        // adds nothing.
        store.set(3, new Item("d"));
        store.set(5, null);
        assertEquals(ItemArray.class.getName() + "{0:null, 1:null, 2:null, 3:d}", store.toString());
        assertNull(store.get(0));
        assertNull(store.get(4));
        assertEquals(new Item("d"), store.get(3));

        // Clearing keeps the slot: the store still lists four slots, and index 3 reads back null.
        store.set(3, null);
        assertNull(store.get(3));
        assertEquals(ItemArray.class.getName() + "{0:null, 1:null, 2:null, 3:null}", store.toString());
    }

    @Test
    public void equalItemArraysAreEqualAndHashAlike() {
        // Two empty stores of equal capacity compare equal before any item is set.
        ItemArray first = new ItemArray(4);
        ItemArray second = new ItemArray(4);
        assertEquals(first, second);
        first.set(1, new Item("b"));
        second.set(1, new Item("b"));
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());

        second.set(2, new Item("c"));
        assertNotEquals(first, second);
        assertNotEquals(first.hashCode(), second.hashCode());
        // The whole backing array counts, so a larger capacity differs.
        ItemArray larger = new ItemArray(5);
        larger.set(1, new Item("b"));
        assertNotEquals(first, larger);
    }

    @Test
    public void glideTakesTheManifestsConfigurationAndPrefersArgb8888() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // getDecodeFormat is called through reflection; the app's Glide configuration, read from
        // the manifest, must select ARGB_8888.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }
}
