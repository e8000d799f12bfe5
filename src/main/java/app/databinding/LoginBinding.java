/*
 * Keeps typed references to the views of the student home screen: the profile photo, twelve
 * navigation cards and three header texts. The constructor stores each argument in the field of
 * the same name with no checks, so the screen code can attach click listeners to the cards and
 * fill the header directly.
 */
package app.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of the student home screen (layout 0x7f0b0043): photo, twelve navigation cards and
 * the header texts, in ascending id order.
 */
public final class LoginBinding {
    public final ScrollView root;
    public final CircleImageView profileImage;
    /**
     * The cards are numbered only by position; which section each one opens is set by the code
     * that wires their click listeners.
     */
    public final CardView card1;
    public final CardView card2;
    public final CardView card3;
    public final CardView card4;
    public final CardView card5;
    public final CardView card6;
    public final CardView card7;
    public final CardView card8;
    public final CardView card9;
    public final CardView card10;
    public final CardView card11;
    public final CardView card12;
    /**
     * Header texts, kept as TextView so callers can set them without casts.
     */
    public final TextView subtitleText;
    public final TextView classNameText;
    public final TextView nameText;

    public LoginBinding(ScrollView root, CircleImageView profileImage, CardView card1, CardView card2,
            CardView card3, CardView card4, CardView card5, CardView card6, CardView card7, CardView card8,
            CardView card9, CardView card10, CardView card11, CardView card12, TextView subtitleText,
            TextView classNameText, TextView nameText) {
        this.root = root;
        this.profileImage = profileImage;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.card4 = card4;
        this.card5 = card5;
        this.card6 = card6;
        this.card7 = card7;
        this.card8 = card8;
        this.card9 = card9;
        this.card10 = card10;
        this.card11 = card11;
        this.card12 = card12;
        this.subtitleText = subtitleText;
        this.classNameText = classNameText;
        this.nameText = nameText;
    }
}
