/*
 * Predicate that keeps or drops events by their isUpcoming flag, according to an integer mode
 * fixed at construction.
 */
package app.mocktest;

import com.cyvalia.school.models.response.EventsResponse;

import java.util.function.Predicate;

public final class UpcomingEventFilter implements Predicate<EventsResponse.Event> {

    public final int mode;

    public UpcomingEventFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(EventsResponse.Event event) {
        // Modes 0 and 2 keep upcoming events; mode 1 and any other value keep events that are not
        // upcoming.
        switch (mode) {
            case 0:
                return event.isUpcoming;
            case 1:
                return !event.isUpcoming;
            case 2:
                return event.isUpcoming;
            default:
                return !event.isUpcoming;
        }
    }
}
