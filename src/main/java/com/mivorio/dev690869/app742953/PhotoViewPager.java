package com.mivorio.dev690869.app742953;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager. pendingPage names the page asked for by showPage until that page is selected.
 */
public final class PhotoViewPager extends ViewPager {

    Integer pendingPage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int index, boolean animate) {
        pendingPage = index;
        setCurrentItem(index, animate);
    }
}
