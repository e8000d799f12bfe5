package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.models.response.FeesResponse;

import app.listeners.RouterClickListener;
import app.net.DateFormats;
import helpers.LayoutInflateHelper;
import screens.DataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FeesAdapter extends j0.G_2 {
    public List items;
    public final DataListener listener;

    public FeesAdapter(ArrayList arrayList, DataListener dataListener) {
        this.items = arrayList;
        this.listener = dataListener;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(j0.g0_2 itemViewHolderBase, int i) {
        FeeViewHolder feeViewHolder = (FeeViewHolder) itemViewHolderBase;
        FeesResponse.Payment payment = (FeesResponse.Payment) this.items.get(i);
        ((TextView) feeViewHolder.binding.g).setText(payment.feeType);
        k.x_2 listItemCardBinding = feeViewHolder.binding;
        ((TextView) listItemCardBinding.e).setText(String.format(Locale.US, "₹%.2f", payment.amount));
        ((TextView) listItemCardBinding.f).setText(DateFormats.formatDate(payment.paymentDate));
        TextView textView = (TextView) listItemCardBinding.d;
        String str = payment.academicYear;
        if (str == null) {
            str = "";
        }
        textView.setText(str);
        String str2 = payment.receiptUrl;
        if (str2 == null || str2.isEmpty()) {
            ((MaterialButton) listItemCardBinding.c).setVisibility(8);
        } else {
            ((MaterialButton) listItemCardBinding.c).setVisibility(0);
            ((MaterialButton) listItemCardBinding.c).setOnClickListener(new RouterClickListener(this, 1, payment));
        }
    }

    @Override
    public final j0.g0_2 f(RecyclerView viewGroup, int i) {
        View view;
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427413, viewGroup, false);
        int i3 = 2131230849;
        MaterialButton materialButton = (MaterialButton) B3.w_2.b(viewE, 2131230849);
        if (materialButton != null) {
            i3 = 2131231375;
            TextView textView = (TextView) B3.w_2.b(viewE, 2131231375);
            if (textView != null) {
                i3 = 2131231379;
                TextView textView2 = (TextView) B3.w_2.b(viewE, 2131231379);
                if (textView2 != null) {
                    i3 = 2131231394;
                    TextView textView3 = (TextView) B3.w_2.b(viewE, 2131231394);
                    if (textView3 != null) {
                        i3 = 2131231411;
                        TextView textView4 = (TextView) B3.w_2.b(viewE, 2131231411);
                        if (textView4 != null) {
                            k.x_2 listItemCardBinding = new k.x_2((CardView) viewE, materialButton, textView, textView2, textView3, textView4, 5);
                            view = listItemCardBinding.g();
                            FeeViewHolder feeViewHolder = new FeeViewHolder(view);
                            feeViewHolder.binding = listItemCardBinding;
                            return feeViewHolder;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
