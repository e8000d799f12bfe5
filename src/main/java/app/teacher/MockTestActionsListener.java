/*
 * Keeps a reference to MockTestsFragment and implements all four action listener types that
 * ManageTestAdapter takes, so one class fills every action slot.
 */
package app.teacher;

import app.school.list.CloseActionListener;
import app.school.list.DeleteActionListener;
import app.school.list.OpenActionListener;
import app.school.list.PublishActionListener;

public final class MockTestActionsListener implements PublishActionListener, CloseActionListener, DeleteActionListener, OpenActionListener {
    public final MockTestsFragment owner;

    public MockTestActionsListener(MockTestsFragment fragment) {
        this.owner = fragment;
    }
}
