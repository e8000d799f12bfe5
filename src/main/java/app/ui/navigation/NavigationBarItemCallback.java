/*
 * Marker type for Material navigation bar reselection callbacks; it adds no methods.
 */
package app.ui.navigation;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationBarItemCallback extends NavigationBarView.OnItemReselectedListener {}
