/*
 * Month button click handler that calls AttendanceFragment.changeMonth, stepping back one month
 * for index 0 and forward one month for any other index.
 */
package app.mocktest;

import android.view.View;

public final class MonthClickListener implements View.OnClickListener {
    public final int buttonIndex;

    public final AttendanceFragment fragment;

    public MonthClickListener(AttendanceFragment fragment, int buttonIndex) {
        this.buttonIndex = buttonIndex;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int moveDirection;
        int index = buttonIndex;
        AttendanceFragment attendanceFragment = fragment;
        // Only index 0 goes backward; every other index, not just 1, goes forward.
        switch (index) {
            case 0:
                moveDirection = -1;
                break;

            default:
                moveDirection = 1;
                break;
        }

        attendanceFragment.changeMonth(moveDirection);
    }
}
