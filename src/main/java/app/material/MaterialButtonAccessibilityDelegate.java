package app.material;

import N.n_2;
import N.o_2;
import M.c_2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

/**
 * type picks the wrapped view: 0 a MaterialButtonToggleGroup, 1 a CheckableImageButton, anything
 * else a NavigationMenuItemView; a mismatch fails the cast.
 */
public final class MaterialButtonAccessibilityDelegate extends c_2 {
    public final int type;
    public final View wrappedView;

    public MaterialButtonAccessibilityDelegate(View view, int type) {
        super();
        this.type = type;
        this.wrappedView = view;
    }

    @Override // M.c_2
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.type) {
            case 1:
                super.c(view, accessibilityEvent);
                // Mirrors the button's g flag on the event, the same flag the node receives
                // through setChecked.
                accessibilityEvent.setChecked(((CheckableImageButton) this.wrappedView).g);
                return;
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }

    @Override // M.c_2
    public final void d(View view, o_2 nodeInfoCompat) {
        n_2 collectionItemInfo;
        switch (this.type) {
            case 0:
                this.a.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.wrappedView;
                int groupConstant = MaterialButtonToggleGroup.n;
                materialButtonToggleGroup.getClass();
                boolean isButton = view instanceof MaterialButton;
                // Stays -1 when view is not a MaterialButton or is not a child of the group.
                int index = -1;
                if (isButton) {
                    int visibleIndex = 0;
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            index = visibleIndex;
                            break;
                        }
                        // Only earlier MaterialButton children that pass the group's c check are
                        // counted, e.g. buttons A, B, C where only A passes give C index 1.
                        if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                            visibleIndex++;
                        }
                    }
                }
                collectionItemInfo = n_2.a(0, 1, index, 1, false, ((MaterialButton) view).r);
                nodeInfoCompat.j(collectionItemInfo);
                return;
            case 1:
                this.a.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.wrappedView;
                nodeInfoCompat.a.setCheckable(checkableImageButton.h);
                nodeInfoCompat.a.setChecked(checkableImageButton.g);
                return;
            default:
                this.a.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                nodeInfoCompat.a.setCheckable(((NavigationMenuItemView) this.wrappedView).A);
                return;
        }
    }
}
