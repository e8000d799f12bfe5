/*
 * Gives the admit card screen direct references to its student details, fee alert, exam schedule,
 * loading shimmer and three action buttons. Every field is final and set once by the constructor,
 * so the set of views cannot change after the binding is built; the binding fills no text and
 * attaches no listeners.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of the admit card screen (layout 0x7f0b0033); children in ascending id order.
 */
public final class AdmitCardBinding {
    public final FrameLayout root;
    /**
     * The three MaterialButtons sit side by side in the argument list, so primary contact,
     * secondary contact and download must be passed in that order.
     */
    public final MaterialButton primaryContactButton;
    public final MaterialButton secondaryContactButton;
    public final MaterialButton downloadButton;
    public final CardView admitCardSection;
    public final CardView feeAlertBox;
    public final ScrollView contentScroll;
    public final CircleImageView studentPhoto;
    public final LinearLayout pendingExamsContainer;
    /**
     * As a RecyclerView, examList shows no rows until the screen gives it an adapter and a layout
     * manager.
     */
    public final RecyclerView examList;
    /**
     * shimmerLayout and contentScroll are separate fields, so the screen can switch between the
     * loading placeholder and the scrolling content.
     */
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView studentClass;
    public final TextView dob;
    public final TextView errorText;
    public final TextView fatherName;
    public final TextView feeAlertMessage;
    public final TextView feeAlertTitle;
    public final TextView studentName;
    public final TextView noAdmitCardText;
    public final TextView registrationNo;
    public final TextView releasedDate;
    public final TextView rollNo;
    public final TextView examScheduleSection;

    /**
     * All 23 views are passed positionally, and the twelve TextViews form the longest run of one
     * type, so swapping dob and fatherName, for example, compiles and puts each value under the
     * other's label.
     */
    public AdmitCardBinding(FrameLayout root, MaterialButton primaryContactButton,
            MaterialButton secondaryContactButton, MaterialButton downloadButton, CardView admitCardSection,
            CardView feeAlertBox, ScrollView contentScroll, CircleImageView studentPhoto,
            LinearLayout pendingExamsContainer, RecyclerView examList, ShimmerFrameLayout shimmerLayout,
            TextView studentClass, TextView dob, TextView errorText, TextView fatherName,
            TextView feeAlertMessage, TextView feeAlertTitle, TextView studentName, TextView noAdmitCardText,
            TextView registrationNo, TextView releasedDate, TextView rollNo, TextView examScheduleSection) {
        this.root = root;
        this.primaryContactButton = primaryContactButton;
        this.secondaryContactButton = secondaryContactButton;
        this.downloadButton = downloadButton;
        this.admitCardSection = admitCardSection;
        this.feeAlertBox = feeAlertBox;
        this.contentScroll = contentScroll;
        this.studentPhoto = studentPhoto;
        this.pendingExamsContainer = pendingExamsContainer;
        this.examList = examList;
        this.shimmerLayout = shimmerLayout;
        this.studentClass = studentClass;
        this.dob = dob;
        this.errorText = errorText;
        this.fatherName = fatherName;
        this.feeAlertMessage = feeAlertMessage;
        this.feeAlertTitle = feeAlertTitle;
        this.studentName = studentName;
        this.noAdmitCardText = noAdmitCardText;
        this.registrationNo = registrationNo;
        this.releasedDate = releasedDate;
        this.rollNo = rollNo;
        this.examScheduleSection = examScheduleSection;
    }
}
