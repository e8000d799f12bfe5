package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

/**
 * Holder for two row layouts (study material card, subject-mark row); the fields are positional,
 * so what each holds depends on the constructor.
 */
public final class MockTestsBinding {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final View sixth;

    /**
     * Study material card: file button, type icon, date, subject, teacher, title.
     */
    public MockTestsBinding(CardView root, MaterialButton first, ImageView third, TextView second,
            TextView fourth, TextView fifth, TextView sixth) {
        // The icon argument lands in third and the date argument in second. The fields then read:
        // first button, second date, third icon, then subject, teacher, title.
        this.root = root;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Subject-mark row: grade, marks, percentage, serial, subject, total (ascending id order).
     */
    public MockTestsBinding(LinearLayout root, TextView second, TextView first, TextView third,
            TextView fourth, TextView fifth, TextView sixth) {
        // The grade lands in second and the marks in first, the reverse of their argument order.
        // third to sixth hold percentage, serial, subject and total.
        this.root = root;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
