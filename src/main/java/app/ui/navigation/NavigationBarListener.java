package app.ui.navigation;

import navbar.ItemListener;

/**
 * Listener type for the navigation bar, adding nothing beyond its parent interface.
 */
public interface NavigationBarListener extends ItemListener {
}
