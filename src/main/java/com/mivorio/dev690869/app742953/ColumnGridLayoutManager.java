package com.mivorio.dev690869.app742953;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A {@link GridLayoutManager} that automatically recalculates its column count
 * so that columns have a consistent width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int baseSpanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    /**
     * Looks at the context and the stored span count to determine the
     * optimal number of columns the GridLayoutManager should use.
     */
    protected final int calculateSpanCount(int spanCount) {
        // The view is held weakly and cleared on detach, so this reads null whenever the manager
        // is not attached; then the count passes through unchanged.
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Not laid out yet: recalculate once the view has a width.
                recyclerView.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new GridLayoutListener(recyclerView));
            } else {
                Context c = recyclerView.getContext();
                if (LayoutUtils.shouldFitColumns(c)) {

                    int width = recyclerView.getWidth();
                    // The reference width split into the requested count gives the target column
                    // width.
                    int idealWidth = LayoutUtils.getReferenceWidth(c) / spanCount;

                    int newSpanCount = spanCount;
                    int lowestWidthDiff = Integer.MAX_VALUE;
                    int lastWidthDiff = Integer.MAX_VALUE;
                    // This tries at most 9 counts, from spanCount up to spanCount + 8, so the
                    // result is never below spanCount. For example, width 1080, reference 720,
                    // spanCount 2 gives a target of 360. Two columns are 540 wide (off by 180),
                    // three are 360 (off by 0), four are 270 (off by 90), so the loop stops and
                    // returns 3.
                    for (int i = 0; i < 9; i++) {
                        int columnCount = spanCount + i;
                        int itemWidth = width / columnCount;
                        int widthDiff = Math.abs(itemWidth - idealWidth);
                        if (widthDiff < lowestWidthDiff) {
                            lowestWidthDiff = widthDiff;
                            newSpanCount = columnCount;
                        } else {
                            // If the difference gets smaller then larger, stop trying to optimise it.
                            if (widthDiff > lastWidthDiff) {
                                break;
                            }
                        }
                        lastWidthDiff = widthDiff;
                    }
                    return newSpanCount;
                }
            }
        }
        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerViewRef = new WeakReference<>(view);
        // Recompute from the stored base on every attach, since the width may differ from the last
        // attachment. The computed count goes to super, so the base stays as it was set.
        super.setSpanCount(calculateSpanCount(baseSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * @param spanCount this Manager's default number of columns
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // A caller's count becomes the base; computed counts bypass this method, so later
        // calculations start from the caller's count.
        baseSpanCount = spanCount;
    }

    protected final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GridLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < 16) {
                // Remove first so the listener runs once. Before API 16 only this deprecated name
                // exists.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // The computed count goes to super, so the base stays as it was set.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(baseSpanCount));
        }
    }
}
