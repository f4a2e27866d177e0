/*
 * A Runnable, to be posted and run later, that starts an animation on a view held only weakly, so
 * a pending post does not keep the view alive.
 */
package com.mivorio.dev690869.app742953;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
	public final void run() {
        View view = viewRef.get();

        if (view != null && animation != null) {
            // INVISIBLE views still animate. Only GONE views are skipped, as are a collected view
            // and a null animation.
            if (view.getVisibility() != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
