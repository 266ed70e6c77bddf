/*
 * A GridLayoutManager that, on large screens, picks a span count whose column width comes closest
 * to the screen width divided by the base count. onAttachedToWindow stores a weak reference to the
 * RecyclerView and recomputes. If the view has no width yet, a one-shot global layout listener
 * recomputes after layout. setSpanCount records every applied count in cachedSpanCount, which is
 * the base for each recompute.
 */
package com.mivorio.dev885913.app1011156;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int cachedSpanCount;
    /**
     * The reference is weak so the manager does not hold the RecyclerView. It is emptied on
     * detach, and computeSpanCount then returns its argument unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    protected final class SpanRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanRefreshListener(RecyclerView rv) {
            this.recyclerView = rv;
        }

        @Override
        public final void onGlobalLayout() {
            // Before API 16 only removeGlobalOnLayoutListener exists. Removing the listener first
            // makes it run once per registration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.cachedSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int defaultColumns) {
        super(context, defaultColumns);
    }

    protected final int computeSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }
        // A width of 0 means the view is not laid out yet, so the base count is used now and the
        // listener recomputes later.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanRefreshListener(recyclerView));
            return defaultSpanCount;
        }
        Context context = recyclerView.getContext();
        if (DisplayUtils.isLargeScreen(context)) {
            // Example: a 1200 screen with base 3 gives a target of 400. A RecyclerView 1000 wide
            // gives a diff of 67 at 3 columns and 150 at 4, so 3 is returned. All the math is
            // integer division.
            int targetColumnWidth = DisplayUtils.getScreenWidth(context) / defaultSpanCount;
            int minDiff = Integer.MAX_VALUE;
            int newSpanCount = defaultSpanCount;
            int prevDiff = Integer.MAX_VALUE;
            // Try larger span counts and keep the one whose column width is closest to the target
            for (int extraSpanCount = 0; extraSpanCount < 9; extraSpanCount++) {
                int candidateSpanCount = defaultSpanCount + extraSpanCount;
                int widthDiff = Math.abs((recyclerView.getWidth() / candidateSpanCount) - targetColumnWidth);
                if (widthDiff < minDiff) {
                    newSpanCount = candidateSpanCount;
                    minDiff = widthDiff;
                } else if (widthDiff > prevDiff) {
                    return newSpanCount;
                }
                prevDiff = widthDiff;
            }
            return newSpanCount;
        }
        return defaultSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(this.cachedSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.cachedSpanCount = spanCount;
    }
}
