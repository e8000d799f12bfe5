/*
 * Drag-helper callback for SwipeDismissBehavior that lets a view be dragged sideways and fades it
 * with distance. On release it either slides the view off one side or returns it to where it
 * started. onViewCaptured records the starting left edge and the pointer, and every later clamp,
 * fade and release step measures against them. Vertical movement stays pinned to the current top.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.M_2;

import app.drag.DragCallback;
import app.views.ViewAnimationHelper;
import app.views.ViewHelper;
import app.views.ViewLayoutHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends DragCallback {
    /**
     * -1 means no pointer holds the view; the value is reset on release.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int originalLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The flag is raised only around this call, so the behavior can tell that this
            // disallow request came from itself.
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        this.behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        // Example: width 400 with fractions 0.1 and 0.6 gives 40 and 240; a 140 px drag yields
        // alpha 1 - (100 / 200) = 0.5.
        float startDistance = ((float) view.getWidth()) * this.behavior.alphaStartSwipeDistance;
        float endDistance = ((float) view.getWidth()) * this.behavior.alphaEndSwipeDistance;
        float distance = (float) Math.abs(left - this.originalLeft);
        if (distance <= startDistance) {
            view.setAlpha(1.0f);
        } else if (distance >= endDistance) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - startDistance) / (endDistance - startDistance))), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View rootView, float xVelocity, float yVelocity) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = rootView.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // A fling decides by direction alone. Mode 2 dismisses at any speed, mode 0 needs motion
        // toward the end side, and mode 1 needs motion toward the start side; any other mode never
        // dismisses.
        if (xVelocity != 0.0f) {
            WeakHashMap animators = ViewHelper.propertyAnimators;
            boolean isRtl = ViewLayoutHelper.getLayoutDirection(rootView) == 1;
            int direction = swipeDismissBehavior.swipeDirection;
            if (direction == 2) {
                dismiss = true;
            } else if (direction == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == 1) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                dismiss = false;
            }
        } else {
            // Without velocity, distance decides: width 400 and threshold 0.5 give 200, so an
            // offset of -210 dismisses and 150 does not.
            int offset = rootView.getLeft() - this.originalLeft;
            int threshold = Math.round(((float) rootView.getWidth()) * swipeDismissBehavior.dragDismissThreshold);
            dismiss = Math.abs(offset) >= threshold;
        }
        if (dismiss) {
            // A dismissed view leaves to the left if it was flung left or sits left of its start,
            // and otherwise to the right, always by a full width.
            if (!(xVelocity < 0.0f) && rootView.getLeft() >= this.originalLeft) {
                targetLeft = this.originalLeft + width;
            } else {
                targetLeft = this.originalLeft - width;
            }
        } else {
            targetLeft = this.originalLeft;
        }
        // When settleCapturedViewAt reports that motion is still pending, a runnable carrying the
        // dismiss result is posted for the next animation frame.
        if (swipeDismissBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, rootView.getTop())) {
            M_2 settleRunnable = new M_2(swipeDismissBehavior, rootView, dismiss);
            WeakHashMap animators2 = ViewHelper.propertyAnimators;
            ViewAnimationHelper.postOnAnimation(rootView, settleRunnable);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        boolean isRtl;
        int minLeft;
        int maxLeft;
        WeakHashMap animators = ViewHelper.propertyAnimators;
        if (ViewLayoutHelper.getLayoutDirection(view) == 1) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        int direction = this.behavior.swipeDirection;
        if (direction == 0) {
            if (isRtl) {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            } else {
                minLeft = this.originalLeft;
                maxLeft = view.getWidth() + this.originalLeft;
            }
        } else if (direction == 1) {
            if (isRtl) {
                minLeft = this.originalLeft;
                maxLeft = view.getWidth() + this.originalLeft;
            } else {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            }
        } else {
            minLeft = this.originalLeft - view.getWidth();
            maxLeft = view.getWidth() + this.originalLeft;
        }
        // Example: start 0, width 400, mode 0, left to right gives a range of 0 to 400, so a left
        // value of -50 becomes 0; modes other than 0 and 1 allow one width on each side.
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int capturedPointerId = this.activePointerId;
        // A second pointer cannot take a view that another pointer already holds.
        if ((capturedPointerId == -1 || capturedPointerId == pointerId) && this.behavior.canSwipeDismissView(view)) {
            return true;
        }
        return false;
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        return view.getTop();
    }
}
