package app.ui.navigation;

import android.content.Context;

/**
 * Navigation bar item that supplies its own layout and default-margin resources to the shared item
 * base.
 */
public final class NavigationBarItemView extends com.google.android.material.navigation.NavigationBarItemView {
    @Override
    public int getItemDefaultMarginResId() {
        return 2131099758;
    }

    @Override
    public int getItemLayoutResId() {
        return 2131427364;
    }

    public NavigationBarItemView(Context context) {
        super(context);
    }
}
