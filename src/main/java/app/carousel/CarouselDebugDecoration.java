package app.carousel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws one debug line per item in items; the list is built empty and unmodifiable, so onDraw
 * draws nothing unless that changes.
 */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    public final List items;

    public CarouselDebugDecoration() {
        Paint debugPaint = new Paint();
        this.paint       = debugPaint;
        this.items  = Collections.unmodifiableList(new ArrayList(0));
        debugPaint.setStrokeWidth(5.0f);
        debugPaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        Paint debugPaint = this.paint;
        Resources   resources   = recyclerView.getResources();
        // Stroke width is reset from a dimension resource on every draw, overriding the 5 set in
        // the constructor.
        debugPaint.setStrokeWidth(resources.getDimension(2131099895));

        for (Object item : (List<Object>) this.items) {
            item.getClass();
            // Blends magenta toward blue by a fraction of 0, which leaves it magenta
            debugPaint.setColor(
                    Color.argb(
                            (int) (Color.alpha(Color.MAGENTA) * 1.0f + Color.alpha(Color.BLUE) * 0.0f),
                            (int) (Color.red(Color.MAGENTA) * 1.0f + Color.red(Color.BLUE) * 0.0f),
                            (int) (Color.green(Color.MAGENTA) * 1.0f + Color.green(Color.BLUE) * 0.0f),
                            (int) (Color.blue(Color.MAGENTA) * 1.0f + Color.blue(Color.BLUE) * 0.0f)));

            int lineOffset = 0;
            float startY, stopY, stopX, startX;
            // The two branches draw along opposite axes: when horizontal is true the line runs from the
            // offset down to the end bound at x 0, otherwise from the offset across to the start
            // bound at y 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                CarouselBounds bounds = new CarouselBounds(0, (CarouselLayoutManager) recyclerView.getLayoutManager(), 1);
                switch (bounds.variant) {
                    case 0:
                        break;
                    default:
                        // Only a non-zero variant takes the offset from getPaddingTop(); variant 0 keeps 0.
                        lineOffset = bounds.layoutManager.getPaddingTop();
                        break;
                }
                startY = lineOffset;
                stopY = bounds.getEndBound();
                stopX = 0.0f;
                item.getClass();
                startX = 0.0f;
            } else {
                CarouselBounds bounds =
                        new CarouselBounds(1, (CarouselLayoutManager) recyclerView.getLayoutManager(), 0);
                switch (bounds.variant) {
                    case 0:
                        // Here the roles swap: only variant 0 takes the offset from getPaddingLeft(); other
                        // variants keep 0.
                        lineOffset = bounds.layoutManager.getPaddingLeft();
                        break;
                    default:
                        break;
                }
                startX = lineOffset;
                stopX =
                        bounds.getStartBound();
                stopY = 0.0f;
                item.getClass();
                startY = 0.0f;
            }
            // drawLine takes startX, startY, stopX, stopY, so startX and stopX are x values and startY and stopY
            // are y values.
            canvas.drawLine(startX, startY, stopX, stopY, debugPaint);
        }
    }
}
