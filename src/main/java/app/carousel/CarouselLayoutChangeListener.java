/*
 * Reacts to a view's bounds changing by asking a carousel layout manager to recompute item sizes,
 * deferred with view.post so the call runs after the current layout pass rather than inside it.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements android.view.View.OnLayoutChangeListener {

    public final int  mode;
    public final     CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager, int mode) {
        this.mode          = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int layoutMode     = this.mode;
        CarouselLayoutManager layoutManager = this.layoutManager;
        // Both mode values take the same path: a call is posted only when at least one of the four
        // edges moved, so a pass that leaves the bounds equal triggers nothing.
        switch (layoutMode) {
            case 0:
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(layoutManager::notifyItemSizeChanged);
                }
                return;
            default:
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(layoutManager::notifyItemSizeChanged);
                }
                return;
        }
    }
}
