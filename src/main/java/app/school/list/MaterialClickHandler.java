/*
 * Click listener tied to one material. Both the button handler (kind 0) and the card handler (kind
 * 1) pass that material to the owning adapter's listener, so either tap reaches the same callback.
 */
package app.school.list;

import android.view.View;

import com.cyvalia.school.models.response.StudyMaterialsResponse;

public final class MaterialClickHandler implements View.OnClickListener {
    
    public final int kind;
    public final MaterialAdapter owner;
    public final StudyMaterialsResponse.Material material;
    
    public MaterialClickHandler(MaterialAdapter owner, StudyMaterialsResponse.Material material, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.material = material;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.listener.onMaterialSelected(material);
                return;
            default:
                owner.listener.onMaterialSelected(material);
                return;
        }
    }

}
