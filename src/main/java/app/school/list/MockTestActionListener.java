package app.school.list;

/**
 * Marker type for the start/resume callback held by MockTestAdapter.
 */
public interface MockTestActionListener {}
