/*
 * Bottom navigation item view that gives the Material library its item layout and default margin
 * resources. NavigationBarMenuView creates these through createNavigationBarItemView.
 */
package app.ui.navigation;

import android.content.Context;

import com.cyvalia.school.R;

public final class NavigationBarItemView extends com.google.android.material.navigation.NavigationBarItemView {
    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    public NavigationBarItemView(Context context) {
        super(context);
    }
}
