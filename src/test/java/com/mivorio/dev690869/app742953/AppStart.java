package com.mivorio.dev690869.app742953;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: runs the launcher, Gallery127952, in Robolectric with the manifest's own
 * application, lets its thumbnails load, saves the drawn window to target/photo-index.png and
 * prints what the screen shows. Run it with the README's start command; the test run leaves it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Gallery127952 activity = Robolectric.setupActivity(Gallery127952.class);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        int loaded = 0;
        for (int wait = 0; wait < 250 && loaded < recycler.getChildCount(); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = 0;
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    loaded++;
                }
            }
        }

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File png = new File("target/photo-index.png");
        FileOutputStream out = new FileOutputStream(png);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Photos listed: " + recycler.getAdapter().getItemCount()
                + " (" + loaded + " thumbnails loaded)");
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
