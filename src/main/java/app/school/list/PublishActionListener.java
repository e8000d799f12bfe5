package app.school.list;

/**
 * Marker type for one of the four action listeners held by ManageTestAdapter.
 */
public interface PublishActionListener {}
