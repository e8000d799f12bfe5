/*
 * Keeps typed references to the student profile screen's views: a photo, a scrolling content area,
 * a shimmer layout and seventeen texts, one of them for errors. The constructor stores each
 * argument in the field of the same name with no checks, so callers reach every detail text
 * directly.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of the student profile screen (layout 0x7f0b0046): photo, content, shimmer and the
 * detail texts, in ascending id order.
 */
public final class StudentProfileBinding {
    public final FrameLayout root;
    public final CircleImageView avatar;
    /**
     * The content scroll and the shimmer layout are held as separate fields, so callers can show
     * one while hiding the other.
     */
    public final ScrollView contentScroll;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView aadhaarText;
    public final TextView academicYearText;
    public final TextView addressText;
    public final TextView apaarText;
    public final TextView bloodGroupText;
    public final TextView classText;
    public final TextView dobText;
    public final TextView emailText;
    /**
     * Unlike its neighbours, this text holds no profile detail; it is kept for an error message.
     */
    public final TextView errorText;
    public final TextView fatherNameText;
    public final TextView genderText;
    public final TextView motherNameText;
    public final TextView nameText;
    public final TextView penText;
    public final TextView phoneText;
    public final TextView regNoText;
    public final TextView rollNoText;

    /**
     * Parameters come in the same order as the fields; all the texts share one type, so passing
     * two of them in swapped order still compiles and fills the wrong fields.
     */
    public StudentProfileBinding(FrameLayout root, CircleImageView avatar, ScrollView contentScroll,
            ShimmerFrameLayout shimmerLayout, TextView aadhaarText, TextView academicYearText,
            TextView addressText, TextView apaarText, TextView bloodGroupText, TextView classText,
            TextView dobText, TextView emailText, TextView errorText, TextView fatherNameText,
            TextView genderText, TextView motherNameText, TextView nameText, TextView penText,
            TextView phoneText, TextView regNoText, TextView rollNoText) {
        this.root = root;
        this.avatar = avatar;
        this.contentScroll = contentScroll;
        this.shimmerLayout = shimmerLayout;
        this.aadhaarText = aadhaarText;
        this.academicYearText = academicYearText;
        this.addressText = addressText;
        this.apaarText = apaarText;
        this.bloodGroupText = bloodGroupText;
        this.classText = classText;
        this.dobText = dobText;
        this.emailText = emailText;
        this.errorText = errorText;
        this.fatherNameText = fatherNameText;
        this.genderText = genderText;
        this.motherNameText = motherNameText;
        this.nameText = nameText;
        this.penText = penText;
        this.phoneText = phoneText;
        this.regNoText = regNoText;
        this.rollNoText = rollNoText;
    }
}
