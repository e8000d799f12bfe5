package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Holder for the five-view card rows (student attendance, event, fee, notification and student
 * cards); each layout passes its views in ascending id order, so the field names are positional.
 */
public final class ListItemCardBinding {
    public final CardView rootView;
    public final View image;
    public final View text1;
    public final View text2;
    public final View text3;
    public final View extra;

    /**
     * kind is not kept. The same field can hold an image in one layout and a text in another, so
     * read each field according to its source layout.
     */
    public ListItemCardBinding(CardView rootView, View image, View text1, View text2, View text3, View extra,
            int kind) {
        this.rootView = rootView;
        this.image = image;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.extra = extra;
    }

    public CardView getRoot() {
        return rootView;
    }
}
