package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.bounds.BoundsHelper;

/**
 * Bounds for a carousel layout manager; variant picks which pair of fields and paddings make the
 * bounds.
 */
public final class CarouselBounds extends BoundsHelper {
    public final     CarouselLayoutManager layoutManager;
    public final int               variant;

    public CarouselBounds(int i, CarouselLayoutManager carouselLayoutManager, int i1) {
        super(i);
        this.variant    = i1;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getEndBound() {
        int i = this.variant;
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (i) {
            case 0:
                // Variant 0 returns o unchanged, while other variants subtract B(); for example o
                // 1080 and B() 40 give 1040.
                return layoutManager.o;
            default:
                return layoutManager.o - layoutManager.B();
        }
    }

    public final int getOffset() {
        int i = this.variant;
        CarouselLayoutManager      layoutManager = this.layoutManager;
        int i2 = 0;
        switch (i) {
            case 0:
                // This inner switch repeats the outer variant, which is 0 here, so i2 stays 0.
                switch (i) {
                    case 0:
                        break;
                    default:
                        i2 = layoutManager.E();
                        break;
                }
                return i2;
            default:
                // When F0 is true the offset equals the start bound; otherwise it stays 0, since
                // this branch only runs for non-zero variants and the inner case 0 is never
                // reached.
                if (layoutManager.F0()) {
                    i2 = getStartBound();
                } else {
                    switch (i) {
                        case 0:
                            i2 = layoutManager.C();
                            break;
                        default:
                            break;
                    }
                }
                return i2;
        }
    }

    public final int getStartBound() {
        int i = this.variant;
        CarouselLayoutManager layoutManager = this.layoutManager;
        switch (i) {
            case 0:
                // For example n 1920 and D() 60 give a start bound of 1860 for variant 0.
                return layoutManager.n - layoutManager.D();
            default:
                return layoutManager.n;
        }
    }
}
