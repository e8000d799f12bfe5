package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Bounds for a carousel layout manager; variant picks which pair of fields and paddings make the
 * bounds.
 */
public final class CarouselBounds {
    public final     CarouselLayoutManager layoutManager;
    public final int               variant;

    public CarouselBounds(int orientation, CarouselLayoutManager carouselLayoutManager, int variant) {
        this.variant    = variant;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getEndBound() {
        int i = this.variant;
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (i) {
            case 0:
                // Variant 0 returns height unchanged, while other variants subtract getPaddingBottom(); for
                // example height 1080 and getPaddingBottom() 40 give 1040.
                return layoutManager.getHeight();
            default:
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
        }
    }

    public final int getOffset() {
        int i = this.variant;
        CarouselLayoutManager      layoutManager = this.layoutManager;
        int boundOffset = 0;
        switch (i) {
            case 0:
                // This inner switch repeats the outer variant, which is 0 here, so boundOffset stays 0.
                switch (i) {
                    case 0:
                        break;
                    default:
                        boundOffset = layoutManager.getPaddingTop();
                        break;
                }
                return boundOffset;
            default:
                // When rightToLeft is true the offset equals the start bound; otherwise it stays 0, since
                // this branch only runs for non-zero variants and the inner case 0 is never
                // reached.
                if (layoutManager.getLayoutDirection() == 1) {
                    boundOffset = getStartBound();
                } else {
                    switch (i) {
                        case 0:
                            boundOffset = layoutManager.getPaddingLeft();
                            break;
                        default:
                            break;
                    }
                }
                return boundOffset;
        }
    }

    public final int getStartBound() {
        int i = this.variant;
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (i) {
            case 0:
                // For example width 1920 and getPaddingRight() 60 give a start bound of 1860 for variant 0.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            default:
                return layoutManager.getWidth();
        }
    }
}
