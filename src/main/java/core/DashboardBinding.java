/*
 * Gives the teacher home screen direct references to its profile header, notification views,
 * counters and eight shortcut cards. Every field is final and set once in the constructor, and the
 * binding itself reads no data and attaches no listeners.
 */
package core;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of the teacher home screen (layout 0x7f0b004a); children in ascending id order.
 */
public final class DashboardBinding {
    public final LinearLayout notificationItem;
    public final CircleImageView avatar;
    public final LinearLayout notificationBanner;
    /**
     * cardAssignments through cardNotices are plain CardView references; any click handling is
     * attached by the screen, not by this class.
     */
    public final CardView cardAssignments;
    public final CardView cardMaterials;
    public final CardView cardExams;
    public final CardView cardResults;
    public final CardView cardTimetable;
    public final CardView cardAttendance;
    public final CardView cardClasses;
    public final CardView cardNotices;
    public final TextView notificationMessageText;
    public final TextView notificationTitleText;
    public final TextView classCountText;
    public final TextView departmentText;
    public final TextView nameText;
    public final TextView notificationCountText;

    /**
     * Arguments are positional, and the two LinearLayouts, eight CardViews and five TextViews each
     * form runs of one type, so swapping nameText and departmentText, for example, compiles and
     * shows the name in the department slot.
     */
    public DashboardBinding(ScrollView root, LinearLayout notificationItem, CircleImageView avatar,
            LinearLayout notificationBanner, CardView cardAssignments, CardView cardMaterials,
            CardView cardExams, CardView cardResults, CardView cardTimetable, CardView cardAttendance,
            CardView cardClasses, CardView cardNotices, TextView notificationMessageText,
            TextView notificationTitleText, TextView classCountText, TextView departmentText,
            TextView nameText, TextView notificationCountText) {
        this.notificationItem = notificationItem;
        this.avatar = avatar;
        this.notificationBanner = notificationBanner;
        this.cardAssignments = cardAssignments;
        this.cardMaterials = cardMaterials;
        this.cardExams = cardExams;
        this.cardResults = cardResults;
        this.cardTimetable = cardTimetable;
        this.cardAttendance = cardAttendance;
        this.cardClasses = cardClasses;
        this.cardNotices = cardNotices;
        this.notificationMessageText = notificationMessageText;
        this.notificationTitleText = notificationTitleText;
        this.classCountText = classCountText;
        this.departmentText = departmentText;
        this.nameText = nameText;
        this.notificationCountText = notificationCountText;
    }
}
