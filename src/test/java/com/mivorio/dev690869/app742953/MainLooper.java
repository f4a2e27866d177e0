package com.mivorio.dev690869.app742953;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds, while ImageLoader's thread loads. */
final class MainLooper {

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int wait = 0; wait < 250 && !condition.call(); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
