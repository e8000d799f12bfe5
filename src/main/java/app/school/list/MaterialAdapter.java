/*
 * Displays study materials as cards with a title, subject, teacher, date label and an icon picked
 * from the file type. Clicks on a card are forwarded to a MaterialClickListener. The action button
 * is shown only when the material has a file URL. Both that button and the whole card get
 * MaterialClickHandler objects, which call back into the listener held here. onCreateViewHolder
 * checks six required child views and wraps them in a MockTestsBinding.
 */
package app.school.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.R;
import com.cyvalia.school.models.response.StudyMaterialsResponse;

import java.util.ArrayList;
import java.util.List;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.MockTestsBinding;

public final class MaterialAdapter extends RecyclerView.Adapter {
    
    /**
     * Items are StudyMaterialsResponse.Material; getItemCount reads this list without a null
     * check.
     */
    public List materials;
    /**
     * Receives the card and button clicks through MaterialClickHandler, which reaches it via its
     * owner reference.
     */
    public final MaterialClickListener listener;

    public MaterialAdapter(ArrayList materials, MaterialClickListener listener) {
        this.materials = materials;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.materials.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        MaterialHolder vh = (MaterialHolder) holder;
        StudyMaterialsResponse.Material mat = (StudyMaterialsResponse.Material) this.materials.get(pos);
        ((TextView) vh.binding.sixth).setText(mat.title);
        ((TextView) vh.binding.fourth).setText(mat.subjectName);
        ((TextView) vh.binding.fifth).setText("By: " + mat.teacherName);
        ((TextView) vh.binding.second).setText(mat.dateLabel);
        int iconRes;
        String type = mat.fileType;
        if (type != null) {
            // Type matching is exact and case-sensitive: "pdf" gets the PDF icon, but "PDF", any
            // unknown type and null all fall back to the generic icon.
            switch (type) {
                case "pdf":
                    iconRes = R.drawable.ic_file_pdf;
                    break;
                case "image":
                    iconRes = R.drawable.ic_file_image;
                    break;
                case "video":
                    iconRes = R.drawable.ic_file_video;
                    break;
                case "document":
                    iconRes = R.drawable.ic_file_doc;
                    break;
                default:
                    iconRes = R.drawable.ic_file_generic;
                    break;
            }
        } else {
            iconRes = R.drawable.ic_file_generic;
        }
        ((ImageView) vh.binding.third).setImageResource(iconRes);
        // After this check the card itself gets a kind-1 handler, whether or not a URL exists.
        String fileUrl = mat.fileUrl;
        if (fileUrl == null || fileUrl.isEmpty()) {
            // GONE removes the button from layout, so a material without a URL leaves no empty
            // gap.
            vh.binding.first.setVisibility(View.GONE);
        } else {
            // Visibility is set back to VISIBLE here because a recycled holder may have hidden the
            // button for an earlier material.
            vh.binding.first.setVisibility(View.VISIBLE);
            ((MaterialButton) vh.binding.first).setOnClickListener(new MaterialClickHandler(this, mat, 0));
        }
        ((CardView) vh.binding.root).setOnClickListener(new MaterialClickHandler(this, mat, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_material, parent, false);
        // ID reported when a required child view is missing
        int missingId = 2131230844;
        // Children are looked up in a fixed order, with missingId moved to each ID before its
        // lookup, so the exception names the first one not found.
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131230844);
        if (button != null) {
            missingId = 2131231044;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131231044);
            if (image != null) {
                missingId = 2131231394;
                TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131231394);
                if (text1 != null) {
                    missingId = 2131231467;
                    TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131231467);
                    if (text2 != null) {
                        missingId = 2131231470;
                        TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131231470);
                        if (text3 != null) {
                            missingId = 2131231476;
                            TextView text4 = (TextView) ViewBindings.findChildViewById(view, 2131231476);
                            if (text4 != null) {
                                CardView root = (CardView) view;
                                // The button, icon and four text views fill the binding's generic
                                // fields, which onBindViewHolder reads by those names.
                                MockTestsBinding binding = new MockTestsBinding(root, button, image, text1, text2, text3, text4);
                                MaterialHolder vh = new MaterialHolder((CardView) binding.root);
                                vh.binding = binding;
                                return vh;
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup ends here, throwing with the resource name held in missingId.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
