/*
 * Lists fee payments as cards showing fee type, amount in rupees with two decimals, formatted
 * payment date and academic year. A receipt button appears only for payments with a non-empty
 * receipt URL. Its click goes to a RouterClickListener that receives this adapter and the payment.
 * Holder creation checks five child views of the fee layout before building the binding.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.R;
import com.cyvalia.school.models.response.FeesResponse;

import app.listeners.RouterClickListener;
import app.net.DateFormats;
import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;
import app.listeners.DataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FeesAdapter extends RecyclerView.Adapter {
    public List items;
    public final DataListener listener;

    /**
     * Keeps the caller's list and listener as given; getItemCount reads the list size directly, so
     * the list must be non-null.
     */
    public FeesAdapter(ArrayList arrayList, DataListener dataListener) {
        this.items = arrayList;
        this.listener = dataListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeeViewHolder feeViewHolder = (FeeViewHolder) holder;
        FeesResponse.Payment payment = (FeesResponse.Payment) this.items.get(position);
        ((TextView) feeViewHolder.binding.extra).setText(payment.feeType);
        // The amount line below formats with Locale.US, so the decimal separator is always a dot
        // regardless of device locale: 1500.5 becomes ₹1500.50.
        ListItemCardBinding listItemCardBinding = feeViewHolder.binding;
        ((TextView) listItemCardBinding.text2).setText(String.format(Locale.US, "₹%.2f", payment.amount));
        ((TextView) listItemCardBinding.text3).setText(DateFormats.formatDate(payment.paymentDate));
        TextView textView = (TextView) listItemCardBinding.text1;
        String academicYear = payment.academicYear;
        // A null academic year shows as blank text.
        if (academicYear == null) {
            academicYear = "";
        }
        textView.setText(academicYear);
        String receiptUrl = payment.receiptUrl;
        // Null and empty URLs both hide the button. Both branches set visibility because holders
        // are reused, so one payment's state never carries over to the next.
        if (receiptUrl == null || receiptUrl.isEmpty()) {
            listItemCardBinding.image.setVisibility(View.GONE);
        } else {
            listItemCardBinding.image.setVisibility(View.VISIBLE);
            ((MaterialButton) listItemCardBinding.image).setOnClickListener(new RouterClickListener(this, 1, payment));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View root;
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_fee, parent, false);
        // Each lookup records its id first; when one fails, missingViewId names the absent view in
        // the exception.
        int missingViewId = 2131230849;
        MaterialButton materialButton = ViewBindings.findChildViewById(view, 2131230849);
        if (materialButton != null) {
            missingViewId = 2131231375;
            TextView textView = ViewBindings.findChildViewById(view, 2131231375);
            if (textView != null) {
                missingViewId = 2131231379;
                TextView textView2 = ViewBindings.findChildViewById(view, 2131231379);
                if (textView2 != null) {
                    missingViewId = 2131231394;
                    TextView textView3 = ViewBindings.findChildViewById(view, 2131231394);
                    if (textView3 != null) {
                        missingViewId = 2131231411;
                        TextView textView4 = ViewBindings.findChildViewById(view, 2131231411);
                        if (textView4 != null) {
                            ListItemCardBinding listItemCardBinding = new ListItemCardBinding((CardView) view, materialButton, textView, textView2, textView3, textView4, 5);
                            root = listItemCardBinding.getRoot();
                            FeeViewHolder feeViewHolder = new FeeViewHolder(root);
                            feeViewHolder.binding = listItemCardBinding;
                            return feeViewHolder;
                        }
                    }
                }
            }
        }
        // Thrown only when one of the five required views is missing from the inflated fee layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
