/*
 * Tab click handler that sets the EventsFragment's filterMode from its tab index and then calls
 * applyFilter.
 */
package app.mocktest;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {

    public final int tabIndex;
    public final EventsFragment fragment;

    public TabClickListener(EventsFragment fragment, int tabIndex) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = tabIndex;

        EventsFragment eventsFragment = fragment;

        // Indexes 0 and 1 map to the same mode; any other index, including negatives, maps to mode
        // 2.
        switch (index) {
            case 0:
                eventsFragment.filterMode = 0;
                break;

            case 1:
                eventsFragment.filterMode = 1;
                break;

            default:
                eventsFragment.filterMode = 2;
                break;
        }

        // filterMode is written before applyFilter is called, so the filter runs with the new
        // mode.
        eventsFragment.applyFilter();
    }
}
