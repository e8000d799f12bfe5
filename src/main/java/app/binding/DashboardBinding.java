/*
 * Holds the dashboard's bottom navigation bar, drawer layout, navigation drawer and toolbar for
 * direct access; the constructor stores the four views it is given.
 */
package app.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class DashboardBinding {
    public final BottomNavigationView bottomNavigation;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final Toolbar toolbar;

    /**
     * drawerLayout comes from its own parameter, not from rootView; rootView and variant are not
     * kept.
     */
    public DashboardBinding(
    DrawerLayout rootView,
    BottomNavigationView bottomNavigation,
    DrawerLayout drawerLayout,
    NavigationView navigationView,
    Toolbar toolbar,
    int variant
    ) {
        this.bottomNavigation = bottomNavigation;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }
}
