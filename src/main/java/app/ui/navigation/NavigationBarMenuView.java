/*
 * Lays out a bottom navigation bar's item views in one horizontal row. onMeasure computes one
 * width per child into itemWidths: in shifting mode the selected item gets more room, otherwise
 * all items get equal widths. It then measures each visible child at exactly its width and reports
 * the sum as its own width. onLayout places visible children side by side from the start edge and
 * mirrors the order for right-to-left layouts. GONE children get width 0 and take no space.
 */
package app.ui.navigation;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.navigation.NavigationBarMenuBuilder;

import java.util.ArrayList;

public final class NavigationBarMenuView extends com.google.android.material.navigation.NavigationBarMenuView {
    /**
     * These four limits are read once from dimension resources in the constructor; onMeasure uses
     * them to cap and floor the active and inactive item widths.
     */
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public final int inactiveItemMinWidth;
    public final int maxInactiveItemWidth;
    public final ArrayList itemWidths;
    /**
     * Only when this is true and shifting mode applies does the selected item get its own wider
     * width.
     */
    public boolean itemHorizontalTranslationEnabled;

    public NavigationBarMenuView(Context context) {
        super(context);
        itemWidths = new ArrayList();
        // -2 is WRAP_CONTENT in both directions, and center gravity keeps the row centered when it
        // is narrower than a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        maxInactiveItemWidth = resources.getDimensionPixelSize(2131099755);
        inactiveItemMinWidth = resources.getDimensionPixelSize(2131099756);
        activeItemMaxWidth = resources.getDimensionPixelSize(2131099749);
        activeItemMinWidth = resources.getDimensionPixelSize(2131099750);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        int height = b - t;
        int offset = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Direction 1 is right-to-left. Children are then placed from the right edge, so
                // the first child ends up rightmost; offset grows only for visible children.
                if (ViewCompat.getLayoutDirection(this) == 1) {
                    int right = width - offset;
                    child.layout(right - child.getMeasuredWidth(), 0, right, height);
                } else {
                    child.layout(offset, 0, child.getMeasuredWidth() + offset, height);
                }
                offset += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        NavigationBarMenuBuilder menu = getMenu();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = menu.getVisibleContentItemCount();
        int childCount = getChildCount();
        // Rebuilt on each measure pass with one entry per child, including GONE ones, so
        // itemWidths.get(i) lines up with getChildAt(i) in the final loop.
        itemWidths.clear();
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        int minHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        int labelVisibilityMode = getLabelVisibilityMode();
        // Label mode -1 is automatic, which shifts only above three visible items; otherwise mode
        // 0, labels on the selected item only, selects shifting.
        boolean isShifting = labelVisibilityMode == -1
                ? count > 3
                : labelVisibilityMode == 0;

        if (isShifting && itemHorizontalTranslationEnabled) {
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = activeItemMinWidth;
            if (activeChild.getVisibility() != GONE) {
                activeChild.measure(MeasureSpec.makeMeasureSpec(activeItemMaxWidth, MeasureSpec.AT_MOST), minHeightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            int inactiveItemsCount = activeChild.getVisibility() != GONE ? count - 1 : count;
            int completeInactiveItemsWidth = width - inactiveItemMinWidth * inactiveItemsCount;
            // The active width is at least activeItemMinWidth and at most activeItemMaxWidth, and
            // never more than what remains after each inactive item gets its minimum. Example:
            // width 360 with 4 items, inactive minimum 56 and a measured active width of 120 gives
            // 360 − 3×56 = 192, so the active item gets 120 if the maximum allows.
            int actualActiveItemWidth = Math.min(completeInactiveItemsWidth, Math.min(activeItemWidth, activeItemMaxWidth));
            int activeItemRemainingSpace = width - actualActiveItemWidth;
            // Continuing the example, 360 − 120 = 240 remains, split 240 / 3 = 80 per inactive
            // item unless maxInactiveItemWidth is lower. A count of zero divides by 1 instead.
            int availableInactiveItemWidth = Math.min(activeItemRemainingSpace / (inactiveItemsCount != 0 ? inactiveItemsCount : 1), maxInactiveItemWidth);
            int totalRemainingSpace = activeItemRemainingSpace - inactiveItemsCount * availableInactiveItemWidth;
            for (int j = 0; j < childCount; j++) {
                int actualWidth;
                if (getChildAt(j).getVisibility() != GONE) {
                    actualWidth = j == getSelectedItemPosition() ? actualActiveItemWidth : availableInactiveItemWidth;
                    // Leftover pixels from integer division go one each to the earliest visible
                    // children. For example, 241 split three ways gives 80 each, and the first
                    // visible item gets 81.
                    if (totalRemainingSpace > 0) {
                        actualWidth++;
                        totalRemainingSpace--;
                    }
                } else {
                    actualWidth = 0;
                }
                itemWidths.add(actualWidth);
            }
        } else {
            // Each item gets an equal share capped at activeItemMaxWidth. Width 361 with 3 items
            // gives 120 each plus 1 spare pixel for the first visible item.
            int availableWidth = Math.min(width / (count != 0 ? count : 1), activeItemMaxWidth);
            int totalRemainingSpace = width - count * availableWidth;
            for (int i = 0; i < childCount; i++) {
                int actualWidth;
                if (getChildAt(i).getVisibility() != GONE) {
                    actualWidth = availableWidth;
                    if (totalRemainingSpace > 0) {
                        actualWidth++;
                        totalRemainingSpace--;
                    }
                } else {
                    actualWidth = 0;
                }
                itemWidths.add(actualWidth);
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each visible child is measured at exactly its computed width, and that width is
                // written back to its layout params.
                child.measure(MeasureSpec.makeMeasureSpec((Integer) itemWidths.get(i), MeasureSpec.EXACTLY), minHeightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // The reported width is the sum of the visible children, which is less than the offered
        // width when the caps apply; the height comes from the spec unchanged.
        setMeasuredDimension(totalWidth, availableHeight);
    }

    @Override
    protected com.google.android.material.navigation.NavigationBarItemView createNavigationBarItemView(Context context) {
        return new NavigationBarItemView(context);
    }

    /**
     * No relayout is requested here, so the flag takes effect on the next measure pass.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        itemHorizontalTranslationEnabled = enabled;
    }
}
