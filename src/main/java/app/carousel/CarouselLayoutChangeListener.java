package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Listens for layout changes on a view and re-posts work to the carousel layout manager whenever
 * the view's bounds actually moved.
 */
public final class CarouselLayoutChangeListener implements android.view.View.OnLayoutChangeListener {

    public final int  mode;
    public final     CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager, int i) {
        this.mode          = i;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9     = this.mode;
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (i9) {
            case 0:
                // Only a real change in any of the four edges schedules the runnable, so repeated
                // layouts at the same bounds do nothing.
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    // Posting defers the work until after the current layout pass finishes, rather
                    // than running it inside it.
                    view.post(layoutManager::notifyItemSizeChanged);
                }
                return;
            default:
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    view.post(layoutManager::notifyItemSizeChanged);
                }
                return;
        }
    }
}
