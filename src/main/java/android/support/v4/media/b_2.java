package android.support.v4.media;

import android.view.View;

/**
 * View binding shared by several layouts (not the support-media class): the root, then the child
 * views in ascending id order as b..h; the last argument names the layout and is not kept.
 */
public final class b_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    // The results layout's year row (b) and year spinner (e), read under these names.
    public final View yearRow;
    public final View yearSpinner;

    /**
     * The last argument is dropped. yearRow and yearSpinner are the same objects as b and e, so
     * any layout's second and fifth children also appear under these names.
     */
    public b_2(View a, View b, View c, View d, View e, View f, View g, View h, int variant) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.yearRow = b;
        this.yearSpinner = e;
    }
}
