/*
 * Passes touches that fall outside the dialog's content area on to the dialog as a copied event.
 * In the copy, UP becomes OUTSIDE, and before P every copy becomes a DOWN placed beyond the touch
 * slop. Touches on the content return false.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogTouchListener(Dialog dialog, Rect startBounds) {
        this.dialog = dialog;
        left = startBounds.left;
        top = startBounds.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View decorView = view.findViewById(android.R.id.content);
        int viewLeft = left + decorView.getLeft();
        int viewRight = viewLeft + decorView.getWidth();
        int viewTop = top + decorView.getTop();
        int viewBottom = viewTop + decorView.getHeight();
        // The content bounds are the decor view offsets shifted by the start position. A touch
        // inside them returns false, so the view handles it as usual.
        if (new RectF(viewLeft, viewTop, viewRight, viewBottom).contains(motionEvent.getX(), motionEvent.getY()))
            return false;
        MotionEvent evt = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            evt.setAction(MotionEvent.ACTION_OUTSIDE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            evt.setAction(MotionEvent.ACTION_DOWN);
            // The point sits one pixel past the slop on both axes, e.g. a slop of 16 gives (-17,
            // -17).
            evt.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        return dialog.onTouchEvent(evt);
    }
}
