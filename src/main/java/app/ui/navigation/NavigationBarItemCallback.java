package app.ui.navigation;

import navbar.ItemCallback;

/**
 * Item callback type for the navigation bar, adding nothing beyond its parent.
 */
public interface NavigationBarItemCallback extends ItemCallback {}
