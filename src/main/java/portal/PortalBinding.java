package portal;

import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

// Views of the portal screen (layout activity_portal): the student and the teacher card.
public final class PortalBinding {

    /**
     * This class only holds references. Nothing is looked up or checked here, so callers pass
     * views that are already inflated.
     */
    public final ScrollView rootView;
    public final CardView firstCard;
    public final CardView secondCard;
    public final ImageView logo;

    public PortalBinding(ScrollView rootView, CardView firstCard, CardView secondCard, ImageView logo) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.logo = logo;
    }
}
