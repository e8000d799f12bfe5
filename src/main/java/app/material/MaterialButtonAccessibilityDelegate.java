/*
 * One accessibility delegate serves three kinds of widget, picked by type: 0 for a MaterialButton
 * inside a MaterialButtonToggleGroup, 1 for a CheckableImageButton, and any other value for a
 * NavigationMenuItemView. Each path first calls the superclass and then adds state read from
 * wrappedView. wrappedView must be of the matching class, or the cast throws ClassCastException.
 */
package app.material;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class MaterialButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int type;
    public final View wrappedView;

    /**
     * For type 0, wrappedView is the toggle group while the view passed to the callbacks is the
     * button, so the two differ.
     */
    public MaterialButtonAccessibilityDelegate(View view, int type) {
        super();
        this.type = type;
        this.wrappedView = view;
    }

    @Override // AccessibilityDelegateCompat.onInitializeAccessibilityEvent
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Only type 1 adds anything to the event; other types leave it as the superclass built it.
        switch (this.type) {
            case 1:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // Mirrors the button's checked flag on the event, the same flag the node receives
                // through setChecked.
                accessibilityEvent.setChecked(((CheckableImageButton) this.wrappedView).isChecked());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // AccessibilityDelegateCompat.onInitializeAccessibilityNodeInfo
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoCompat) {
        CollectionItemInfoCompat collectionItemInfo;
        switch (this.type) {
            // Reports the button as one cell of a single-row collection: row 0, column index, each
            // spanning one, not a heading, selected when checked.
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.wrappedView;
                materialButtonToggleGroup.getClass();
                boolean isButton = view instanceof MaterialButton;
                // Stays -1 if view is not a MaterialButton or not a child of the group; a view
                // that is not a MaterialButton also makes the cast in the obtain call throw
                // ClassCastException.
                int index = -1;
                if (isButton) {
                    int visibleIndex = 0;
                    // Stops at the first child that is view, so only children before it are
                    // counted.
                    for (int childIndex = 0; childIndex < materialButtonToggleGroup.getChildCount(); childIndex++) {
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            index = visibleIndex;
                            break;
                        }
                        // Only earlier MaterialButton children that pass the group's visibility check are
                        // counted, e.g. buttons A, B, C where only A passes give C index 1.
                        if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(childIndex).getVisibility() != View.GONE) {
                            visibleIndex++;
                        }
                    }
                }
                collectionItemInfo = CollectionItemInfoCompat.obtain(0, 1, index, 1, false, ((MaterialButton) view).isChecked());
                nodeInfoCompat.setCollectionItemInfo(collectionItemInfo);
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.wrappedView;
                // unwrap exposes the platform node, so checkable and checked are copied straight
                // from the button.
                nodeInfoCompat.unwrap().setCheckable(checkableImageButton.isCheckable());
                nodeInfoCompat.unwrap().setChecked(checkableImageButton.isChecked());
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
                // Only checkable comes from the menu item data; checked is left as the superclass
                // set it.
                nodeInfoCompat.unwrap().setCheckable(((NavigationMenuItemView) this.wrappedView).getItemData().isCheckable());
                return;
        }
    }
}
