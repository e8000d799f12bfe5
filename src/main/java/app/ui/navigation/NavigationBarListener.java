/*
 * Marker type for Material navigation bar selection callbacks; it adds no methods.
 */
package app.ui.navigation;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationBarListener extends NavigationBarView.OnItemSelectedListener {
}
